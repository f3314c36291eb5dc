package com.server.auditor.ssh.client.navigation.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.navigation.HomeActivity;
import com.server.auditor.ssh.client.testing.RunningLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    /**
     * The order the assertShown arguments follow: SSO buttons, password field, requirement note,
     * login button, passphrase strength.
     */
    private static final int[] VIEWS = {R.id.sso_buttons_section, R.id.password_input_layout,
            R.id.password_requirement_note, R.id.login_button, R.id.passphrase_strength_section};

    @Test
    public void noAccountHeaderOpensTheScreenThatSwitchesBetweenSsoAndPasswordViews() throws Exception {
        try (RunningLauncher launcher = new RunningLauncher("stubs/state_noaccount.json")) {
            HomeActivity activity = launcher.activity;
            launcher.shownHeader().performClick();
            // The header click posts its fragment change to the main looper, so the looper is
            // idled before content_frame is checked for the Registration fragment.
            ShadowLooper.idleMainLooper();
            assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof Registration);
            assertShown(activity, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);

            EditText password = ((TextInputLayout) activity.findViewById(R.id.password_input_layout)).getEditText();
            // This text is seeded so the next checks can show that entering password mode clears
            // whatever was typed before.
            password.setText("old");
            activity.findViewById(R.id.use_password_button).performClick();
            assertShown(activity, View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE);
            assertEquals("", password.getText().toString());
            assertTrue(password.isFocused());
            // A second click while already in password mode must keep the typed text, so the
            // switch acts only when the mode actually changes.
            password.setText("typed");
            activity.findViewById(R.id.use_password_button).performClick();
            assertEquals("typed", password.getText().toString());

            // The strength section is forced visible to show that switching to SSO hides it again.
            activity.findViewById(R.id.passphrase_strength_section).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.use_sso_button).performClick();
            assertShown(activity, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
            // The screen is already in SSO mode here, so a repeated click changes nothing and the
            // forced-visible strength section stays visible.
            activity.findViewById(R.id.passphrase_strength_section).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.use_sso_button).performClick();
            assertShown(activity, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
        }
    }

    /**
     * Compares each view in VIEWS with the visibility at the same index. Callers pass one value
     * per view: fewer throw an index error, and extras are ignored.
     */
    private static void assertShown(HomeActivity activity, int... visibilities) {
        for (int i = 0; i < VIEWS.length; i++) {
            assertEquals(visibilities[i], activity.findViewById(VIEWS[i]).getVisibility());
        }
    }
}
