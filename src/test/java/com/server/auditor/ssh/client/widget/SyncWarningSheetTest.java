package com.server.auditor.ssh.client.widget;

import static com.server.auditor.ssh.client.testing.PlanScreens.pressBack;
import static com.server.auditor.ssh.client.testing.PlanScreens.shown;
import static com.server.auditor.ssh.client.testing.PlanScreens.start;
import static com.server.auditor.ssh.client.testing.PlanScreens.until;
import static com.server.auditor.ssh.client.testing.PlanScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.fragments.PurchaseProPlanOverviewDialog;
import com.server.auditor.ssh.client.navigation.HomeActivity;
import com.server.auditor.ssh.client.synchronization.SubscriptionRestoredEvent;
import com.server.auditor.ssh.client.testing.StubServer;
import com.server.auditor.ssh.client.utils.ProFeatureCatalog;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SyncWarningSheetTest {

    /**
     * The tag the overview dialog is shown under, and so looked up by, in every test.
     */
    private static final String OVERVIEW = "PurchaseProPlanOverviewDialogTag";

    /**
     * Rebuilds the options menu and idles the looper through shown, whose result is unused here,
     * so the item reflects the current account before it is read.
     */
    private static MenuItem syncItem(HomeActivity activity) {
        activity.invalidateOptionsMenu();
        shown(activity, OVERVIEW);
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.sync_item);
    }

    @Test
    public void syncItemOpensTheWarningAndThenThePurchaseProOverview() throws Exception {
        // The default state's account shows the sync item, which the first checks below rely on.
        try (StubServer server = new StubServer(null)) {
            HomeActivity activity = start(server);
            MenuItem item = syncItem(activity);
            assertTrue(item.isVisible());
            // Returns true only when the menu handled the sync item's action.
            assertTrue(((Toolbar) activity.findViewById(R.id.toolbar)).getMenu()
                    .performIdentifierAction(R.id.sync_item, 0));
            SyncWarningSheet sheet = (SyncWarningSheet) shown(activity, "SyncWarningSheet");
            assertNotNull(withText(sheet.requireView(), activity.getString(R.string.sync_needs_pro_title)));

            // The sync button replaces the warning with the overview: the overview is found and
            // the sheet is no longer there.
            sheet.requireView().findViewById(R.id.sync_button).performClick();
            PurchaseProPlanOverviewDialog overview = (PurchaseProPlanOverviewDialog) shown(activity, OVERVIEW);
            assertNull(shown(activity, "SyncWarningSheet"));
            // After the warning has been shown, the sync item carries the red attention icon.
            assertEquals(R.drawable.ic_unsynced_attention_red,
                    shadowOf(item.getIcon()).getCreatedFromResId());
            View root = overview.requireView();
            assertNotNull(withText(root, "Purchase Pro now"));
            // When the overview is opened this way, its description is hidden.
            assertEquals(View.GONE, root.findViewById(R.id.plan_overview_description).getVisibility());

            // Back is sent as a key press and a key release. The dismissal is not immediate, so
            // until polls for it.
            pressBack(overview.requireDialog());
            until(() -> shown(activity, OVERVIEW) == null);
        }
    }

    @Test
    public void purchaseProOverviewStaysWhileUnpaidAndClosesOnASubscriptionChange() throws Exception {
        try (StubServer server = new StubServer(null)) {
            HomeActivity activity = start(server);
            // The overview is opened directly, with the sync-warning source and null as its second
            // argument.
            new PurchaseProPlanOverviewDialog(ProFeatureCatalog.Feature.ChoosePlanSource.ENABLE_SYNC_WARNING, null)
                    .show(activity.getSupportFragmentManager(), OVERVIEW);
            PurchaseProPlanOverviewDialog overview = (PurchaseProPlanOverviewDialog) shown(activity, OVERVIEW);
            View root = overview.requireView();
            // The price appears only after data arrives, so until polls for it before the click.
            until(() -> withText(root, "$99.99 / year") != null);
            withText(root, "$99.99 / year").performClick();
            // Choosing a plan while still unpaid leaves the same dialog instance open.
            assertSame(overview, shown(activity, OVERVIEW));

            // A subscription change posted on the default EventBus is enough to close the
            // overview.
            EventBus.getDefault().post(new SubscriptionRestoredEvent());
            until(() -> shown(activity, OVERVIEW) == null);
        }
    }

    @Test
    public void syncItemAndProPromotionShowOnlyWhileTheAccountHasNoPro() throws Exception {
        try (StubServer server = new StubServer(null)) {
            server.post("test/state", "{\"account\": {\"username\": \"free@example.com\", \"plan\": \"free\"}}");
            HomeActivity activity = start(server);
            assertTrue(syncItem(activity).isVisible());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.premium_plan_nav_promotion).getVisibility());

            // The account is switched to a paid one, and start then builds a new launcher and runs
            // a new sync. The first activity is left as it is.
            server.post("test/state", "{\"account\": {\"username\": \"pro@example.com\", \"paid\": true}}");
            activity = start(server);
            assertFalse(syncItem(activity).isVisible());
            assertEquals(View.GONE, activity.findViewById(R.id.premium_plan_nav_promotion).getVisibility());
        }
    }
}
