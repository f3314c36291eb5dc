/*
 * Runs the team-trial sheets that the launcher opens in HomeActivity for a team-trial owner
 * against a StubServer. Each sheet is a DialogFragment found by its tag. sheet() waits for it to
 * resume, and click/text reach into its view. Choreographer frames are paused, and waitFor
 * advances the main looper 50 ms per poll. As a result, delays, spinners and server calls move
 * only as the test lets them. Account states are built by account() and posted to "test/state";
 * pointAtDeadServer and pointApp switch the app between a closed server and the live one mid-flow.
 */
package com.server.auditor.ssh.client.fragments.team.trialexpired

import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppHolder
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.navigation.FragmentNavigationContainerActivity
import com.server.auditor.ssh.client.navigation.HomeActivity
import com.server.auditor.ssh.client.navigation.NavigationCallback
import com.server.auditor.ssh.client.testing.PlanScreens.shown
import com.server.auditor.ssh.client.testing.PlanScreens.start
import com.server.auditor.ssh.client.testing.PlanScreens.until
import com.server.auditor.ssh.client.testing.PlanScreens.withText
import com.server.auditor.ssh.client.testing.StubServer
import com.server.auditor.ssh.client.testing.Sync
import com.server.auditor.ssh.client.utils.analytics.Analytics
import com.server.auditor.ssh.client.utils.sorting.DayFormatter
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * The team-trial sheets as the launcher opens them, for a team-trial owner on the server stand-in
 * (stubs/state_team_trial.json: no member joined, 1 shared group, 2 shared hosts).
 */
@RunWith(RobolectricTestRunner::class)
class TeamTrialSheetsTest {

    /**
     * A new server is created for each test instance and closed in tearDown.
     */
    private val server = StubServer("stubs/state_team_trial.json")
    private lateinit var activity: HomeActivity

    /** Frames wait for the test's clock: spinners can't run the app's time out during a server call. */
    @Before
    fun pauseFrames() = ShadowChoreographer.setPaused(true)

    @After
    fun tearDown() = server.close()

    @Test
    fun entrySheetShowsTheCheckoutPageWithoutABrowserAndSkipsToTheClarification() {
        activity = start(server)
        // With no browser registered, buy now shows the checkout page in an alert and then moves
        // on from the entry sheet to the clarification sheet.
        sheet(ENTRY).click(R.id.buy_now_button)
        waitFor { alertShows("https://checkout.stripe.com/c/pay/team_12") }
        val clarification = clarification().requireView()
        assertNull(shown(activity, ENTRY))
        for (argument in listOf("Colleagues who joined the team", "Groups shared with the team", "Hosts shared with the team")) {
            assertNotNull(argument, withText(clarification, argument))
        }
    }

    @Test
    fun buyNowOpensOnlyAPageOfTheCheckoutDomainElseTheAccountPage() {
        // The configured checkout site only begins with the checkout domain. The browser therefore
        // receives the account billing page for the owner rather than the checkout page.
        server.post("test/state", """{"checkout_site": "https://checkout.stripe.com.example"}""")
        activity = start(server)
        val browser = ComponentName("org.example.browser", "Browser")
        // Registering an activity that handles https VIEW intents makes a browser available, so
        // buy now starts an activity instead of showing an alert.
        shadowOf(activity.packageManager).apply {
            addActivityIfNotPresent(browser)
            addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                addDataScheme("https")
            })
        }
        sheet(ENTRY).click(R.id.buy_now_button)
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals("https://account.example/billing/?email=owner@example.com",
            shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun extensionRunsTheFourStepsThenTheFlowEndsAndASecondRequestIsRefused() {
        activity = start(server)
        clarification().click(R.id.request_extension_button)
        val steps = sheet(EXTENSION).requireView()
        val extended = sheet(EXTENDED)
        // The request-extension sheet shows the counts from the state file, one step per line,
        // before the extended sheet appears.
        for (count in listOf("0 members joined", "1 groups shared", "2 hosts shared")) {
            assertNotNull(count, withText(steps, count))
        }
        // The expected date is today plus 7 days, formatted in English as month name, DayFormatter
        // day and year.
        val until = Calendar.getInstance().apply { add(Calendar.DATE, 7) }
        val month = until.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.ENGLISH)
        assertEquals("Your team trial is extended by 7 days", extended.text(R.id.subtitle))
        assertEquals("It now runs until $month ${DayFormatter.formatDay(until)}, ${until.get(Calendar.YEAR)}.",
            extended.text(R.id.date_info))
        // The flow stays active while the extended sheet is shown and ends only after continue
        // dismisses it.
        assertTrue(TermiusApplication.isExpiredDialogShown())
        extended.click(R.id.continue_button)
        waitFor { !TermiusApplication.isExpiredDialogShown() && shown(activity, EXTENDED) == null }

        // the trial ends again; this time the app has no shared data, so the server's counts show
        server.post("test/state", account("TRIAL_TEAM_OWNER", REFUSED))
        assertEquals("success", Sync.run())
        // The local groups and hosts are emptied after the sync. Any count on the next sheet must
        // therefore come from the server's 1 group and 2 hosts.
        AppHolder.getInstance().groupDBAdapter.replaceAll(emptyList())
        AppHolder.getInstance().hostDBAdapter.replaceAll(emptyList())
        clarification().click(R.id.request_extension_button)
        val refused = sheet(EXTENSION).requireView()
        // The team already has an extension, so the server refuses a second one and the rejected
        // sheet opens.
        assertTrue(sheet(REJECTED) is TeamTrialExtensionRejectedDialog)
        assertNotNull(withText(refused, "1 groups shared"))
        assertNotNull(withText(refused, "2 hosts shared"))
    }

    @Test
    fun failedExtensionOpensOopsWhoseRetryRestartsFromTheFailedStep() {
        activity = start(server)
        val clarification = clarification()
        // The clarification sheet is fetched before the server goes dead, so its buttons are ready
        // when the request fails.
        pointAtDeadServer()
        clarification.click(R.id.request_extension_button)
        val oops = sheet(OOPS)
        val steps = sheet(EXTENSION).requireView()
        // the shared data goes: a step run again would count none
        server.post("test/state", """{"groups": [], "hosts": []}""")
        // Server state and local data are both emptied before the retry, so a step that ran again
        // would show zero.
        AppHolder.getInstance().groupDBAdapter.replaceAll(emptyList())
        AppHolder.getInstance().hostDBAdapter.replaceAll(emptyList())
        server.pointApp(activity)
        // Retry resumes at the failed step and reaches the extended sheet; the counts already
        // shown stay at 1 and 2.
        oops.click(R.id.retry_button)
        sheet(EXTENDED)
        assertNotNull(withText(steps, "1 groups shared"))
        assertNotNull(withText(steps, "2 hosts shared"))
    }

    @Test
    fun deactivationOpensThePlanOverviewWhichEndsTheFlowWhenItCloses() {
        activity = start(server)
        clarification().click(R.id.deactivate_team_button)
        val overview = sheet(OVERVIEW).requireView()
        // Deactivating replaces the clarification sheet with the plan overview while the flow
        // stays active.
        assertNull(shown(activity, CLARIFICATION))
        assertTrue(TermiusApplication.isExpiredDialogShown())
        waitFor { withText(overview, "Continue with the free plan") != null }
        withText(overview, "Continue with the free plan")!!.performClick()
        waitFor { !TermiusApplication.isExpiredDialogShown() && shown(activity, OVERVIEW) == null }
    }

    @Test
    fun deactivationOfASubscribedOwnerRetriedAfterAnErrorEndsTheFlow() {
        // For a paid owner, deactivation needs no plan overview.
        server.post("test/state", account("SUBSCRIBED_TRIAL_TEAM_OWNER", paid = true))
        activity = start(server)
        val clarification = clarification()
        pointAtDeadServer()
        clarification.click(R.id.deactivate_team_button)
        // The server is switched back before retry is clicked, so the retried deactivation
        // succeeds and closes the flow with no overview.
        sheet(OOPS).also { server.pointApp(activity) }.click(R.id.retry_button)
        waitFor { !TermiusApplication.isExpiredDialogShown() && shown(activity, CLARIFICATION) == null }
        assertNull(shown(activity, OVERVIEW))
    }

    @Test
    fun rejectedSheetBuysContactsUsGoesBackAndDeactivatesIntoThePlanOverview() {
        server.post("test/state", account("TRIAL_TEAM_OWNER", REFUSED))
        activity = start(server)
        clarification().click(R.id.request_extension_button)
        val rejected = sheet(REJECTED)
        rejected.click(R.id.contact_us_button)
        waitFor { alertShows("http://127.0.0.1:8080/support/new-request/") }
        rejected.click(R.id.buy_now_button)
        waitFor { alertShows("https://checkout.stripe.com/c/pay/team_12") }

        // A failing deactivation opens oops. Cancel there goes back to the clarification sheet,
        // and the rejected sheet is no longer shown.
        pointAtDeadServer()
        rejected.click(R.id.deactivate_team_button)
        sheet(OOPS).click(R.id.cancel_button)
        server.pointApp(activity)
        sheet(CLARIFICATION).also { waitFor { shown(activity, REJECTED) == null } }
            .click(R.id.request_extension_button)
        // Once the server is back, deactivating from the rejected sheet opens the plan overview.
        sheet(REJECTED).click(R.id.deactivate_team_button)
        sheet(OVERVIEW)
        // the overview ends the flow when it closes, not when it opens
        assertTrue(TermiusApplication.isExpiredDialogShown())
    }

    @Test
    fun aSyncThatFindsTheTrialPaidEndsTheFlowButAnExtendedTrialKeepsIt() {
        activity = start(server)
        val entry = sheet(ENTRY)
        // An empty expired type with a trial expiry far ahead counts as an extended trial, so the
        // entry sheet stays.
        server.post("test/state", account("", trialExpiresAt = "2099-01-01T00:00:00Z"))
        assertEquals("success", Sync.run())
        idle()
        assertTrue(entry.isAdded)

        // With the default trial expiry in the account, the same empty type ends the flow and
        // removes the entry sheet.
        server.post("test/state", account(""))
        assertEquals("success", Sync.run())
        waitFor { !TermiusApplication.isExpiredDialogShown() && !entry.isAdded }
    }

    @Test
    fun extendedSheetContinuesToInviteColleaguesOrEndsTheFlowOfATeamWithMembers() {
        activity = start(server)
        var dismissed = 0
        val callback = object : NavigationCallback {
            override fun onDismissed() {
                dismissed++
            }
        }
        // With 2 as the first constructor argument, continue only dismisses the sheet and starts
        // no activity.
        show(TrialSuccessfullyExtendedDialog(2, 7, Calendar.getInstance(), callback)).click(R.id.continue_button)
        waitFor { dismissed == 1 }
        assertNull(shadowOf(activity).nextStartedActivity)

        // With 0 as the first constructor argument, continue dismisses the sheet and also starts
        // the invite-colleagues activity by its action.
        show(TrialSuccessfullyExtendedDialog(0, 7, Calendar.getInstance(), callback)).click(R.id.continue_button)
        waitFor { dismissed == 2 }
        val started = shadowOf(activity).nextStartedActivity
        assertEquals("teamTrialInviteMembersFeature", started.action)
        val invite = Robolectric.buildActivity(FragmentNavigationContainerActivity::class.java, started)
            .setup().get()
        val link = "http://127.0.0.1:8080/team/invite/ops-team-12/"
        assertEquals(link, invite.findViewById<TextView>(R.id.invitation_link).text.toString())
        invite.findViewById<TextView>(R.id.copy_link_button).performClick()
        // Copying the link records an analytics event and puts the link on the clipboard.
        waitFor { Analytics.getInstance().events.contains("copy_invitation_link INVITE_COLLEAGUES") }
        val clipboard = invite.getSystemService(ClipboardManager::class.java)
        assertEquals(link, clipboard.primaryClip!!.getItemAt(0).text.toString())
        invite.findViewById<TextView>(R.id.done_button).performClick()
        waitFor { invite.isFinishing }
    }

    /** Skips the entry sheet; the clarification sheet, once its request buttons are revealed. */
    private fun clarification(): DialogFragment {
        sheet(ENTRY).click(R.id.skip_button)
        val sheet = sheet(CLARIFICATION)
        // The bottom section is revealed after a delay, and the request buttons are clicked only
        // once it is visible.
        waitFor { sheet.requireView().findViewById<View>(R.id.bottom_section).visibility == View.VISIBLE }
        return sheet
    }

    private fun sheet(tag: String): DialogFragment {
        // Waiting for the resumed state means the sheet's view exists and its listeners are bound
        // before any click.
        waitFor { shown(activity, tag)?.isResumed == true }
        return shown(activity, tag) as DialogFragment
    }

    private fun <T : DialogFragment> show(sheet: T): T {
        sheet.show(activity.supportFragmentManager, "sheet")
        idle()
        return sheet
    }

    /**
     * team is inserted inside the team object, which is why REFUSED begins with a comma.
     * trialExpiresAt defaults to a past date, and paid defaults to false.
     */
    private fun account(type: String, team: String = "", trialExpiresAt: String = "2026-12-01T00:00:00Z", paid: Boolean = false) =
        """{"account": {"username": "owner@example.com", "expired_screen_type": "$type", "paid": $paid,
        "trial_expires_at": "$trialExpiresAt", "team": {"id": 12, "name": "Ops Team"$team}}}"""

    /**
     * Points the app at a server that was closed straight after it was created, so every call from
     * the app fails.
     */
    private fun pointAtDeadServer() = StubServer(null).apply { close() }.pointApp(activity)

    /**
     * True when the most recent dialog's window contains the given text; false when no dialog has
     * been shown.
     */
    private fun alertShows(text: String) =
        ShadowDialog.getLatestDialog()?.let { withText(it.window!!.decorView, text) } != null

    private fun DialogFragment.click(id: Int) = requireView().findViewById<View>(id).performClick()

    private fun DialogFragment.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()

    /** Waits with the app's clock running, so its delays and animations go on. */
    private fun waitFor(condition: () -> Boolean) = until {
        // Each poll advances the app's clock by 50 ms before testing the condition, so frames and
        // delays only move forward inside waitFor.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        condition()
    }

    /**
     * Twenty single polls of 50 ms each advance the app by one second.
     */
    private fun idle() = repeat(20) { waitFor { true } }

    companion object {
        const val ENTRY = "PreviewTrialExpiredDialogTag"
        const val CLARIFICATION = "ExpiredTrialClarificationDialogTag"
        const val EXTENSION = "RequestTrialExtensionDialogTag"
        const val EXTENDED = "TrialSuccessfullyExtendedDialogTag"
        const val REJECTED = "TeamTrialExtensionRejectedDialogTag"
        const val OOPS = "OopsTrialExpiredDialogTag"
        const val OVERVIEW = "PremiumTrialExpiredPlanOverviewDialogTag"
        /** A team whose trial was extended once already. */
        const val REFUSED = ""","trial_extension": {"valid_until": "2026-12-08T00:00:00Z"}"""
    }
}
