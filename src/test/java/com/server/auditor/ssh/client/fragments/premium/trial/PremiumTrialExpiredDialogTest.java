/*
 * Drives the expired-trial gate and the plan overview that the launcher opens in HomeActivity,
 * against a StubServer. Each test starts the app with start(server) and reaches the gate through
 * showGate. It then reads texts with withText, or calls the gate's presenter directly to feed
 * prices and restore results. Server-side account changes are posted to the "test/state" endpoint
 * and pulled in with Sync.run(). TermiusApplication.isExpiredDialogShown() tells whether the
 * expired flow is still active.
 */
package com.server.auditor.ssh.client.fragments.premium.trial;

import static com.server.auditor.ssh.client.testing.PlanScreens.pressBack;
import static com.server.auditor.ssh.client.testing.PlanScreens.shown;
import static com.server.auditor.ssh.client.testing.PlanScreens.start;
import static com.server.auditor.ssh.client.testing.PlanScreens.until;
import static com.server.auditor.ssh.client.testing.PlanScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.InsensitiveKeyValueRepository;
import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.app.TermiusApplication;
import com.server.auditor.ssh.client.navigation.HomeActivity;
import com.server.auditor.ssh.client.testing.StubServer;
import com.server.auditor.ssh.client.testing.Sync;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PremiumTrialExpiredDialogTest {

    /**
     * Fragment tags that shown() looks up in the activity's fragment manager; GATE is the gate
     * dialog, OVERVIEW the plan overview.
     */
    private static final String GATE = "PreviewPremiumTrialExpiredDialogTag";
    private static final String OVERVIEW = "PremiumTrialExpiredPlanOverviewDialogTag";

    /** The gate that the launcher opened, once its first attach has set the title and the first prices. */
    private PremiumTrialExpiredDialog showGate(HomeActivity activity) throws InterruptedException {
        // The cast fails if the launcher has not added a PremiumTrialExpiredDialog under GATE.
        PremiumTrialExpiredDialog gate = (PremiumTrialExpiredDialog) shown(activity, GATE);
        TextView title = gate.requireView().findViewById(R.id.title);
        // Polling until the title has text keeps tests from reading the fallback prices before the
        // dialog has bound them.
        until(() -> title.length() > 0);
        return gate;
    }

    @Test
    public void gateShowsTheTrialTitleAndFallbackPricesAndCannotBeSkipped() throws Exception {
        // A null state file starts the server with its default account; that account still leads
        // the launcher to open the gate.
        try (StubServer server = new StubServer(null)) {
            HomeActivity activity = start(server);
            PremiumTrialExpiredDialog gate = showGate(activity);
            View root = gate.requireView();
            assertNotNull(withText(root, "Your Pro trial has expired"));
            assertNotNull(withText(root, "$9.99 / month"));
            assertNotNull(withText(root, "$99.99 / year"));
            assertNotNull(withText(root, "Save 16%"));

            // Back, buy monthly and buy yearly are all tried before the asserts, so the gate must
            // survive each of them; the same instance is still shown and the expired flag stays
            // set.
            pressBack(gate.requireDialog());
            root.findViewById(R.id.buy_monthly_button).performClick();
            root.findViewById(R.id.buy_yearly_button).performClick();
            assertSame(gate, shown(activity, GATE));
            assertTrue(gate.requireDialog().isShowing());
            assertTrue(TermiusApplication.isExpiredDialogShown());
        }
    }

    @Test
    public void gateClosesOnlyWhenTheAccountFetchClearsTheExpiredType() throws Exception {
        try (StubServer server = new StubServer(null)) {
            // The account is marked expired as a student plan, which picks the student wording for
            // the gate's title.
            server.post("test/state", "{\"account\": {\"username\": \"student@example.com\","
                    + " \"expired_screen_type\": \"GITHUB_STUDENT\"}}");
            HomeActivity activity = start(server);
            PremiumTrialExpiredDialog gate = showGate(activity);
            assertNotNull(withText(gate.requireView(), "Your GitHub Student Pro plan has expired"));

            assertEquals("success", Sync.run());
            // The sleep gives a wrongly triggered dismissal time to land, so the following asserts
            // can show that a sync which still reports an expired type leaves the gate up.
            Thread.sleep(300);
            assertSame(gate, shown(activity, GATE));
            assertTrue(TermiusApplication.isExpiredDialogShown());

            // An empty expired type together with paid set is the account state that lets the next
            // sync clear the flag and remove the gate.
            server.post("test/state", "{\"account\": {\"username\": \"student@example.com\","
                    + " \"expired_screen_type\": \"\", \"paid\": true}}");
            assertEquals("success", Sync.run());
            until(() -> !TermiusApplication.isExpiredDialogShown() && shown(activity, GATE) == null);
        }
    }

    @Test
    public void restoreWithoutASubscriptionShowsNoSubscriptionFound() throws Exception {
        try (StubServer server = new StubServer(null)) {
            HomeActivity activity = start(server);
            PremiumTrialExpiredDialog gate = showGate(activity);
            // The restore is started through the presenter rather than a button. Its message is
            // searched in the dialog window's decor view, which spans more than the fragment's own
            // view.
            gate.getPresenter().onRestoreButtonClicked();
            View window = gate.requireDialog().getWindow().getDecorView();
            until(() -> withText(window, "No subscription found") != null);
            assertSame(gate, shown(activity, GATE));
        }
    }

    @Test
    public void pricesFollowTheCurrencyCodeAndFallBackToDollars() throws Exception {
        try (StubServer server = new StubServer(null)) {
            PremiumTrialExpiredDialog gate = showGate(start(server));
            View root = gate.requireView();
            // With 5.00 a month and 45.00 a year, twelve months cost 60.00, so the yearly price
            // saves 15/60 = 25%, shown as "Save 25%".
            gate.getPresenter().onObtainBillingPriceSuccess("EUR", 5.0, 45.0);
            until(() -> withText(root, "€5.00 / month") != null);
            assertNotNull(withText(root, "€45.00 / year"));
            assertNotNull(withText(root, "Save 25%"));

            // 10.00 a month times twelve equals the 120.00 yearly price, so there is no saving and
            // the discount label is hidden.
            gate.getPresenter().onObtainBillingPriceSuccess("USD", 10.0, 120.0);
            until(() -> withText(root, "$120.00 / year") != null);
            assertEquals(View.GONE, root.findViewById(R.id.discount_label).getVisibility());

            // "€" is a symbol, not a currency code. The prices go back to the dollar fallback of
            // 9.99 and 99.99. That saving is about 16.6% of 119.88, and the asserted label reads
            // 16%.
            gate.getPresenter().onObtainBillingPriceSuccess("€", 5.0, 45.0);
            until(() -> withText(root, "$9.99 / month") != null);
            assertNotNull(withText(root, "Save 16%"));
        }
    }

    @Test
    public void overviewFromTheGateComparesThePlansAndItsDowngradeEndsTheFlowOnTheServer() throws Exception {
        try (StubServer server = new StubServer(null)) {
            HomeActivity activity = start(server);
            // Clicking the gate's restore button is what opens the overview here; the gate itself
            // must be gone once the overview is up.
            showGate(activity).requireView().findViewById(R.id.restore_button).performClick();
            PremiumTrialExpiredPlanOverviewDialog overview =
                    (PremiumTrialExpiredPlanOverviewDialog) shown(activity, OVERVIEW);
            assertNull(shown(activity, GATE));
            View root = overview.requireView();
            RecyclerView features = root.findViewById(R.id.features_comparison_recycler_view);
            // The feature comparison list is filled asynchronously, so the test waits for its
            // eight rows before reading any row text.
            until(() -> features.getAdapter().getItemCount() == 8);
            assertNotNull(withText(root, "Sync across devices"));
            assertNotNull(withText(root, "Your Pro trial has expired"));
            // The yearly fallback of 99.99 divided by 12 is 8.3325, shown as 8.33 per month.
            assertNotNull(withText(root, "$8.33 / month, billed yearly"));
            assertEquals(View.GONE, root.findViewById(R.id.action_bar_back_button).getVisibility());

            pressBack(overview.requireDialog());
            // Back and a tap on the monthly price both leave the overview in place and the expired
            // flow active.
            withText(root, "$9.99 / month").performClick();
            assertSame(overview, shown(activity, OVERVIEW));
            assertTrue(TermiusApplication.isExpiredDialogShown());

            // Choosing the free plan closes the overview and clears the flag. The following sync
            // must then leave the stored expired type empty and the plan as "free".
            withText(root, "Continue with the free plan").performClick();
            until(() -> !TermiusApplication.isExpiredDialogShown() && shown(activity, OVERVIEW) == null);
            assertEquals("success", Sync.run());
            InsensitiveKeyValueRepository settings = ServiceLocator.getInstance().getInsensitiveKeyValueRepository();
            assertEquals("", settings.getString(ServiceLocator.EXPIRED_SCREEN_TYPE_KEY, null));
            assertEquals("free", settings.getString(ServiceLocator.PLAN_KEY, null));
        }
    }
}
