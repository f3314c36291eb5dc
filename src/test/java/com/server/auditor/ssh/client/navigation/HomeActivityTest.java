/*
 * Smoke tests for the launcher activity, covering its layout and the add button. The activity is
 * built in full through Robolectric without a stub server.
 */
package com.server.auditor.ssh.client.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.google.android.material.navigation.NavigationView;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.TermiusApplication;
import com.server.auditor.ssh.client.fragments.sshkeys.CreateBiometricSshKeyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void launcherStartsThroughTheApplicationWithItsDrawer() {
        // The test application must be the app's own class, so the launcher starts with the app's
        // real setup.
        assertTrue(RuntimeEnvironment.getApplication() instanceof TermiusApplication);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        NavigationView navigationView = activity.findViewById(R.id.navigation_view);
        assertNotNull(navigationView);
        assertNotNull(activity.getSupportActionBar());
    }

    @Test
    public void addButtonOpensTheKeyScreenAndTheEmptyActionMenuIsHidden() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The floating action menu starts GONE. Only the single add button is expected to be
        // usable here.
        assertEquals(View.GONE, activity.findViewById(R.id.floating_action_menu).getVisibility());
        activity.findViewById(R.id.floating_action_button).performClick();
        // The click's fragment transaction runs on the main looper, so it must be idled before the
        // content frame is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame)
                instanceof CreateBiometricSshKeyFragment);
    }
}
