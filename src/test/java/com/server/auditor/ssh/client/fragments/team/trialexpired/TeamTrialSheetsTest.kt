package com.server.auditor.ssh.client.fragments.team.trialexpired

import android.content.ClipboardManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.navigation.FragmentNavigationContainerActivity
import com.server.auditor.ssh.client.navigation.HomeActivity
import com.server.auditor.ssh.client.navigation.NavigationCallback
import com.server.auditor.ssh.client.testing.StubServer
import com.server.auditor.ssh.client.testing.Sync
import com.server.auditor.ssh.client.utils.analytics.Analytics
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.Calendar
import java.util.concurrent.TimeUnit

/** The team-trial sheets on the launcher, with a team-trial owner on the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class TeamTrialSheetsTest {

    private lateinit var server: StubServer
    private lateinit var activity: HomeActivity
    private var dismissed = 0
    private val callback = object : NavigationCallback {
        override fun onDismissed() {
            dismissed++
        }
    }

    @Before
    fun setUp() {
        server = StubServer("stubs/state_team_trial.json")
        activity = Robolectric.buildActivity(HomeActivity::class.java).also {
            server.pointApp(it.get())
        }.setup().get()
        assertEquals("success", Sync.await())
    }

    @After
    fun tearDown() = server.close()

    @Test
    fun extendedSheetShowsTheNewDateAndContinuesToInviteColleagues() {
        val until = Calendar.getInstance().apply { set(2026, Calendar.DECEMBER, 24) }
        val sheet = show(TrialSuccessfullyExtendedDialog(0, 7, until, callback))
        assertEquals("Your team trial is extended by 7 days", sheet.text(R.id.subtitle))
        assertEquals("It now runs until December 24th, 2026.", sheet.text(R.id.date_info))

        sheet.requireView().findViewById<TextView>(R.id.continue_button).performClick()
        idle()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals("teamTrialInviteMembersFeature", started.action)
        assertEquals(1, dismissed)
        assertTrue(sheet.isRemoving || !sheet.isAdded)

        val invite = Robolectric.buildActivity(FragmentNavigationContainerActivity::class.java, started)
            .setup().get()
        val link = "http://127.0.0.1:8080/team/invite/ops-team-12/"
        assertEquals(link, invite.findViewById<TextView>(R.id.invitation_link).text.toString())
        invite.findViewById<TextView>(R.id.copy_link_button).performClick()
        idle()
        val clipboard = invite.getSystemService(ClipboardManager::class.java)
        assertEquals(link, clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertTrue(Analytics.getInstance().events.contains("copy_invitation_link INVITE_COLLEAGUES"))
        invite.findViewById<TextView>(R.id.done_button).performClick()
        idle()
        assertTrue(invite.isFinishing)
    }

    @Test
    fun extendedSheetOfATeamWithMembersEndsTheFlowOnContinue() {
        val sheet = show(TrialSuccessfullyExtendedDialog(2, 7, Calendar.getInstance(), callback))
        sheet.requireView().findViewById<TextView>(R.id.continue_button).performClick()
        idle()
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(1, dismissed)
    }

    @Test
    fun oopsSheetRetriesOrCancelsBackToItsOpener() {
        for ((button, expected) in listOf(R.id.retry_button to "retry", R.id.cancel_button to "cancel")) {
            val choices = mutableListOf<String>()
            val sheet = show(OopsTrialExpiredDialog(object : OopsTrialExpiredDialog.Callback {
                override fun onRetry() {
                    choices += "retry"
                }

                override fun onCancel() {
                    choices += "cancel"
                }
            }))
            sheet.requireView().findViewById<TextView>(button).performClick()
            idle()
            assertEquals(listOf(expected), choices)
            assertFalse(sheet.isAdded)
        }
    }

    @Test
    fun aSyncThatFindsTheTrialPaidClosesTheSheetButAnExtendedTrialKeepsIt() {
        val sheet = show(TrialSuccessfullyExtendedDialog(0, 7, Calendar.getInstance(), callback))
        setAccount(expiredScreenType = "", trialExpiresAt = "2099-01-01T00:00:00Z")
        idle()
        assertTrue(sheet.isAdded)
        assertEquals(0, dismissed)

        setAccount(expiredScreenType = "", trialExpiresAt = "2026-12-01T00:00:00Z")
        idle()
        assertFalse(sheet.isAdded)
        assertEquals(1, dismissed)
    }

    private fun setAccount(expiredScreenType: String, trialExpiresAt: String) {
        server.post("test/state", """{"account": {"username": "owner@example.com", "expired_screen_type":
            "$expiredScreenType", "trial_expires_at": "$trialExpiresAt", "team": {"id": 12, "name": "Ops"}}}""")
        assertEquals("success", Sync.run())
    }

    private fun <T : DialogFragment> show(sheet: T): T {
        sheet.show(activity.supportFragmentManager, "sheet")
        idle()
        return sheet
    }

    private fun DialogFragment.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()

    /** Two seconds of the app's time, letting its background work land on the main thread. */
    private fun idle() = repeat(20) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        Thread.sleep(10)
    }
}
