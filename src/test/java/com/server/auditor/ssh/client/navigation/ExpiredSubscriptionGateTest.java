/*
 * Drives the launcher through the expiry screens that the account's expired_screen_type selects.
 * The type comes from a stub server's state or, when offline, from a stored value. Tests cover the
 * pro-trial dialog, the team-trial sheet, the separate team-subscription screen, and the cases
 * where nothing opens. Dialogs are found by fragment tag through PlanScreens.shown, and most tests
 * start the launcher with PlanScreens.start after posting a new state. The global
 * TermiusApplication expired-dialog flag is checked alongside the fragments.
 */
package com.server.auditor.ssh.client.navigation;

import static com.server.auditor.ssh.client.testing.PlanScreens.shown;
import static com.server.auditor.ssh.client.testing.PlanScreens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.server.auditor.ssh.client.R;

import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.app.TermiusApplication;
import com.server.auditor.ssh.client.fragments.premium.trial.PremiumTrialExpiredDialog;
import com.server.auditor.ssh.client.fragments.team.trialexpired.PreviewTrialExpiredDialog;
import com.server.auditor.ssh.client.synchronization.SyncServiceHelper;
import com.server.auditor.ssh.client.synchronization.api.ApiClient;
import com.server.auditor.ssh.client.testing.StubServer;
import com.server.auditor.ssh.client.testing.Sync;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ExpiredSubscriptionGateTest {

    /**
     * Fragment tags the launcher uses for the two dialogs. A tag lookup returns null when that
     * dialog is absent.
     */
    private static final String PRO_GATE = "PreviewPremiumTrialExpiredDialogTag";
    private static final String TEAM_TRIAL_GATE = "PreviewTrialExpiredDialogTag";

    /**
     * Builds a minimal account state JSON. The type is pasted in unescaped, so it must not contain
     * quotes. The team block is present for every type.
     */
    private static String account(String type) {
        return "{\"account\": {\"username\": \"user@example.com\", \"expired_screen_type\": \"" + type + "\","
                + " \"team\": {\"id\": 7, \"name\": \"Ops Team\"}}}";
    }

    @Test
    public void expiredProTrialOpensTheGateOnceAcrossResumes() throws Exception {
        // The server is given no state file path. The state it serves by default must lead to the
        // pro-trial dialog, as the assertions below require.
        try (StubServer server = new StubServer(null)) {
            server.pointApp(RuntimeEnvironment.getApplication());
            ActivityController<HomeActivity> launcher = Robolectric.buildActivity(HomeActivity.class).setup();
            Sync.await();
            HomeActivity activity = launcher.get();
            assertTrue(shown(activity, PRO_GATE) instanceof PremiumTrialExpiredDialog);
            assertTrue(TermiusApplication.isExpiredDialogShown());

            // A pause and resume must not open the dialog a second time. Counting instances of the
            // dialog class catches a duplicate that a tag lookup would miss.
            launcher.pause().resume();
            long gates = activity.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof PremiumTrialExpiredDialog).count();
            assertEquals(1, gates);
        }
    }

    @Test
    public void offlineStartWithAStoredTypeOpensTheGateThatRotationAndDismissKeep() throws Exception {
        // Points the app's base URL at a local address so the sync started by the launcher cannot
        // succeed, which the assertion after setup checks.
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putString(ApiClient.BASE_URL_KEY, "http://127.0.0.1:9/").commit();
        // With the sync failing, the dialog can only come from this stored expired-screen type.
        ServiceLocator.getInstance().getInsensitiveKeyValueRepository()
                .putString(ServiceLocator.EXPIRED_SCREEN_TYPE_KEY, "TRIAL");
        ActivityController<HomeActivity> launcher = Robolectric.buildActivity(HomeActivity.class).setup();
        assertNotEquals(SyncServiceHelper.SUCCESS, Sync.await());
        HomeActivity activity = launcher.get();
        Fragment gate = shown(activity, PRO_GATE);
        assertTrue(gate instanceof PremiumTrialExpiredDialog);

        // Switching to landscape must not recreate the activity or the dialog fragment. The
        // assertSame checks show both instances survive.
        RuntimeEnvironment.setQualifiers("+land");
        launcher.configurationChange(app.getResources().getConfiguration());
        assertSame(activity, launcher.get());
        assertSame(gate, shown(activity, PRO_GATE));

        // The dialog's bottom sheet must refuse an accessibility dismiss, returning false. After
        // the main looper idles, the same dialog must still be showing.
        View sheet = ((DialogFragment) gate).requireDialog().findViewById(R.id.design_bottom_sheet);
        assertFalse(sheet.performAccessibilityAction(AccessibilityNodeInfo.ACTION_DISMISS, null));
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(gate, shown(activity, PRO_GATE));
        assertTrue(((DialogFragment) gate).requireDialog().isShowing());
    }

    @Test
    public void teamTrialOwnerOpensTheTeamTrialEntrySheet() throws Exception {
        try (StubServer server = new StubServer(null)) {
            // Posting to test/state replaces the state the stub server returns on the next sync.
            server.post("test/state", account("TRIAL_TEAM_OWNER"));
            HomeActivity activity = start(server);
            assertTrue(shown(activity, TEAM_TRIAL_GATE) instanceof PreviewTrialExpiredDialog);
            // The team-trial sheet and the pro-trial dialog are exclusive: only the team one opens
            // for TRIAL_TEAM_OWNER.
            assertNull(shown(activity, PRO_GATE));
        }
    }

    @Test
    public void expiredTeamSubscriptionStartsItsScreenInsteadOfTheLauncher() throws Exception {
        try (StubServer server = new StubServer(null)) {
            server.post("test/state", account("TEAM_OWNER"));
            HomeActivity activity = start(server);
            // For TEAM_OWNER the launcher opens no dialog. It starts
            // TeamSubscriptionExpiredActivity and finishes itself.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(TeamSubscriptionExpiredActivity.class.getName(), started.getComponent().getClassName());
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void premiumUnknownTypesAndAShownTrialPromoOpenNothing() throws Exception {
        try (StubServer server = new StubServer(null)) {
            // Each type gets a fresh launcher on the same server, so state from one pass does not
            // leak into the next.
            for (String type : new String[]{"PREMIUM", "SOMETHING_ELSE"}) {
                server.post("test/state", account(type));
                HomeActivity activity = start(server);
                assertNoGate(activity);
            }
            server.post("test/state", account("TRIAL"));
            // With the trial promo already marked as shown, even the TRIAL type must open nothing.
            ServiceLocator.getInstance().getSharedPreferences().edit().putBoolean("IS_TRIAL_PROMO_SHOWED", true).commit();
            assertNoGate(start(server));
        }
    }

    /**
     * Fails if any expiry dialog fragment is attached, if any activity was started, or if the
     * global expired-dialog flag is set.
     */
    private static void assertNoGate(HomeActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            assertFalse(fragment instanceof PremiumTrialExpiredDialog || fragment instanceof PreviewTrialExpiredDialog);
        }
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(TermiusApplication.isExpiredDialogShown());
    }
}
