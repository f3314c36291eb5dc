/*
 * Covers the team subscription expired screen for an account stored as TEAM_OWNER. It also covers
 * the account fetch and downgrade activities the screen starts for a result. setUp points the app
 * at a StubServer and syncs once, so the stored account is expired before any screen starts. Each
 * test opens the screen through start, which runs the FetchingAccountActivity child by hand and
 * hands its result back. Later steps change the server through "test/state" and either sync or
 * post events, then assert on tab texts, visible views and the activities' result codes.
 * Robolectric's shadowOf returns each started intent and feeds results back.
 */
package com.server.auditor.ssh.client.fragments.team;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static com.server.auditor.ssh.client.testing.PlanScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.synchronization.SubscriptionRestoredEvent;
import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.navigation.DowngradeToPersonalActivity;
import com.server.auditor.ssh.client.navigation.FetchingAccountActivity;
import com.server.auditor.ssh.client.navigation.TeamSubscriptionExpiredActivity;
import com.server.auditor.ssh.client.testing.StubServer;
import com.server.auditor.ssh.client.testing.Sync;

import org.junit.After;
import org.junit.Before;
import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The team subscription expired screen, started as the gate starts it for a stored TEAM_OWNER. */
@RunWith(RobolectricTestRunner.class)
public class TeamSubscriptionExpiredTest {

    /**
     * Same owner and team as the state file, but with no members or groups, so subscribing needs
     * no confirmation.
     */
    private static final String OWNER_WITHOUT_MEMBERS = "{\"account\": {\"username\": \"owner@team.example\","
            + " \"expired_screen_type\": \"TEAM_OWNER\", \"team\": {\"id\": 7, \"name\": \"Ops Team\"}},"
            + " \"members\": [], \"groups\": []}";

    private final Context context = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // The sync must run after pointApp, so the stored account comes from this server before
        // any screen reads it.
        server = new StubServer("stubs/state_team_owner.json");
        server.pointApp(context);
        Sync.run();
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void expiredTeamOwnerFetchesTheAccountThenChoosesPlanWithItsTeamFromTheServer() throws Exception {
        // RESULT_CANCELED is what the fetch returns while the account is still expired, and that
        // keeps the screen open.
        TeamSubscriptionExpiredActivity activity = start(RESULT_CANCELED);
        assertEquals(Arrays.asList("Basic", "Pro monthly", "Pro yearly"), tabs(activity));
        assertEquals("$9.99 / month", text(activity, R.id.plan_price, 1));
        // Members and groups load after the tabs, so the test polls until both views become
        // visible.
        until(() -> shown(activity, R.id.team_members) && shown(activity, R.id.shared_groups));
        assertEquals("Team members: Alice (online), Bob", text(activity, R.id.team_members, -1));
        assertEquals("Shared groups: Production, Staging", text(activity, R.id.shared_groups, -1));
        assertTrue(shown(activity, R.id.switch_to_basic_button));
        // Back can't leave the expired screen.
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void switchingToBasicRunsTheDowngradeAndComesBackToFinishWithSuccess() throws Exception {
        TeamSubscriptionExpiredActivity activity = start(RESULT_CANCELED);
        // Switching to Basic asks for confirmation first. confirm() presses the dialog's positive
        // button, and only then is the downgrade started for a result.
        activity.findViewById(R.id.switch_to_basic_button).performClick();
        confirm();
        IntentForResult downgrade = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(DowngradeToPersonalActivity.class.getName(), downgrade.intent.getComponent().getClassName());
        DowngradeToPersonalActivity downgrading =
                Robolectric.buildActivity(DowngradeToPersonalActivity.class, downgrade.intent).setup().get();
        // The downgrade runs against the server, so its success message is awaited before the
        // close button is pressed.
        until(() -> text(downgrading, R.id.downgrade_message, -1).equals("Your account is personal now."));
        downgrading.findViewById(R.id.downgrade_close_button).performClick();
        assertTrue(downgrading.isFinishing());
        assertEquals(RESULT_OK, shadowOf(downgrading).getResultCode());
        // After the downgrade the stored expired type is "TRIAL" and the account no longer has a
        // team.
        assertEquals("TRIAL", storedType());
        assertFalse(ServiceLocator.getInstance().hasTeam());

        // Handing the downgrade's RESULT_OK back to the expired screen makes it finish with
        // RESULT_OK too.
        shadowOf(activity).receiveResult(downgrade.intent, RESULT_OK, null);
        until(activity::isFinishing);
        assertEquals(RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void startScreenFinishesWhenTheFetchedAccountIsNoLongerExpired() throws Exception {
        // An account with an empty expired type and paid set means the fetch reports RESULT_OK.
        server.post("test/state", "{\"account\": {\"username\": \"owner@team.example\", \"paid\": true,"
                + " \"expired_screen_type\": \"\", \"team\": {\"id\": 7, \"name\": \"Ops Team\"}}}");
        TeamSubscriptionExpiredActivity activity = start(RESULT_OK);
        assertTrue(activity.isFinishing());
        // The screen finishes before its plan tabs are ever set up, so the view lookup returns
        // null.
        assertNull(activity.findViewById(R.id.plan_tabs));
    }

    @Test
    public void offlineAccountFetchKeepsTheAccountExpired() throws Exception {
        // Closing the server makes the fetch fail. The fetch then returns RESULT_CANCELED, and the
        // screen still shows its three tabs with an offline notice for members.
        server.close();
        TeamSubscriptionExpiredActivity activity = start(RESULT_CANCELED);
        assertEquals(3, tabs(activity).size());
        until(() -> shown(activity, R.id.team_members));
        assertEquals("The team members could not be loaded: you are offline.", text(activity, R.id.team_members, -1));
    }

    @Test
    public void subscribingAsOwnerConfirmsOnlyWhenTheTeamHasMembersThenDowngrades() throws Exception {
        TeamSubscriptionExpiredActivity withMembers = start(RESULT_CANCELED);
        // With members in the team, subscribing opens a confirmation dialog and starts nothing
        // until it is confirmed.
        subscribeMonthly(withMembers);
        assertNull(shadowOf(withMembers).getNextStartedActivityForResult());
        confirm();
        assertEquals(DowngradeToPersonalActivity.class.getName(),
                shadowOf(withMembers).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // After this sync the team has no members. Subscribing then starts the downgrade directly,
        // and the dialog count stays unchanged.
        server.post("test/state", OWNER_WITHOUT_MEMBERS);
        Sync.run();
        TeamSubscriptionExpiredActivity withoutMembers = start(RESULT_CANCELED);
        int dialogs = ShadowDialog.getShownDialogs().size();
        subscribeMonthly(withoutMembers);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertEquals(DowngradeToPersonalActivity.class.getName(),
                shadowOf(withoutMembers).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @SuppressWarnings("deprecation")
    @Test
    public void resultsAreRoutedByRequestCode() throws Exception {
        TeamSubscriptionExpiredActivity activity = start(RESULT_CANCELED);
        // The choose-plan fragment is the primary navigation fragment inside the activity's
        // primary navigation fragment, so two levels of lookup are needed.
        Fragment choosePlan = activity.getSupportFragmentManager().getPrimaryNavigationFragment()
                .getChildFragmentManager().getPrimaryNavigationFragment();
        // A request code other than 1 is ignored and leaves the screen open.
        choosePlan.onActivityResult(5381, RESULT_CANCELED, null);
        idle();
        assertFalse(activity.isFinishing());
        // Request code 1 with RESULT_OK finishes the activity, yet the activity's own result stays
        // RESULT_CANCELED.
        choosePlan.onActivityResult(1, RESULT_OK, null);
        idle();
        assertTrue(activity.isFinishing());
        assertEquals(RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void choosePlanFinishesWithSuccessOnceTheSyncedAccountIsNoLongerExpired() throws Exception {
        TeamSubscriptionExpiredActivity activity = start(RESULT_CANCELED);
        // paid alone is not enough; while the expired type is still TEAM_OWNER, the synced account
        // keeps the screen open.
        server.post("test/state", "{\"account\": {\"username\": \"owner@team.example\", \"paid\": true,"
                + " \"expired_screen_type\": \"TEAM_OWNER\", \"team\": {\"id\": 7, \"name\": \"Ops Team\"}}}");
        Sync.run();
        idle();
        assertFalse("still expired on the server", activity.isFinishing());
        server.post("test/state", "{\"account\": {\"username\": \"owner@team.example\", \"paid\": true,"
                + " \"expired_screen_type\": \"\", \"team\": {\"id\": 7, \"name\": \"Ops Team\"}}}");
        Sync.run();
        until(activity::isFinishing);
        assertEquals(RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void subscriptionReportedByBillingFinishesChoosePlanWithSuccess() throws Exception {
        TeamSubscriptionExpiredActivity activity = start(RESULT_CANCELED);
        // A SubscriptionRestoredEvent on the default EventBus finishes the screen with RESULT_OK,
        // without any sync.
        EventBus.getDefault().post(new SubscriptionRestoredEvent());
        until(activity::isFinishing);
        assertEquals(RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void downgradeShowsOopsWhenRefusedAndOfflineWhenTheServerIsDown() throws Exception {
        // The server's account carries the TRIAL type. The downgrade activity, started here
        // without an intent extra, ends on its oops message with a retry button.
        server.post("test/state", "{\"account\": {\"username\": \"owner@team.example\", \"expired_screen_type\": \"TRIAL\"}}");
        DowngradeToPersonalActivity refused = Robolectric.buildActivity(DowngradeToPersonalActivity.class).setup().get();
        until(() -> shown(refused, R.id.downgrade_retry_button));
        assertEquals("Oops, your account could not be switched to personal.", text(refused, R.id.downgrade_message, -1));

        // Retrying with the server closed replaces the oops text with an offline message; closing
        // then gives RESULT_CANCELED.
        server.close();
        refused.findViewById(R.id.downgrade_retry_button).performClick();
        until(() -> text(refused, R.id.downgrade_message, -1).startsWith("You are offline"));
        refused.findViewById(R.id.downgrade_close_button).performClick();
        assertTrue(refused.isFinishing());
        assertEquals(RESULT_CANCELED, shadowOf(refused).getResultCode());
    }

    /** Starts the screen and answers its account fetch, which must end with the given result. */
    private static TeamSubscriptionExpiredActivity start(int fetchResult) throws Exception {
        TeamSubscriptionExpiredActivity activity =
                Robolectric.buildActivity(TeamSubscriptionExpiredActivity.class).setup().get();
        // The screen starts FetchingAccountActivity for a result while it is being set up. That
        // activity is then built from the same intent, so it runs as the app would run it.
        IntentForResult fetch = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(FetchingAccountActivity.class.getName(), fetch.intent.getComponent().getClassName());
        FetchingAccountActivity fetching =
                Robolectric.buildActivity(FetchingAccountActivity.class, fetch.intent).setup().get();
        // The fetch finishes only once its sync completes, and the awaited sync fixes which result
        // code it finishes with.
        Sync.await();
        assertTrue(fetching.isFinishing());
        assertEquals(fetchResult, shadowOf(fetching).getResultCode());
        // The screen decides to stay or finish from this result; idle then lets that decision take
        // effect.
        shadowOf(activity).receiveResult(fetch.intent, fetchResult, null);
        idle();
        return activity;
    }

    private static void subscribeMonthly(Activity activity) {
        TabLayout tabs = activity.findViewById(R.id.plan_tabs);
        // The tab is chosen by its title, so the monthly plan is subscribed wherever it sits among
        // the tabs.
        tabs.getTabAt(tabs(activity).indexOf("Pro monthly")).select();
        activity.findViewById(R.id.plan_subscribe_button).performClick();
        idle();
    }

    /**
     * The main looper is drained before reading the latest dialog, so a dialog shown by the last
     * click is already present.
     */
    private static void confirm() {
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static List<String> tabs(Activity activity) {
        TabLayout tabs = activity.findViewById(R.id.plan_tabs);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            texts.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        return texts;
    }

    /** The view's text, after selecting the tab when one is given. */
    private static String text(Activity activity, int id, int tab) {
        // A negative tab index reads the view without changing the selected tab.
        if (tab >= 0) {
            ((TabLayout) activity.findViewById(R.id.plan_tabs)).getTabAt(tab).select();
        }
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity activity, int id) {
        // Throws on a missing view rather than reporting it hidden.
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String storedType() {
        // Reads the expired type key straight from the settings store, with an empty string when
        // it is not set.
        return ServiceLocator.getInstance().getInsensitiveKeyValueRepository().getString("expired_screen_type", "");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
