package com.server.auditor.ssh.client.presenters.teamtrial

import com.server.auditor.ssh.client.app.AppHolder
import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.contracts.teamtrial.PreviewTrialExpiredView
import com.server.auditor.ssh.client.contracts.teamtrial.RequestTrialExtensionView
import com.server.auditor.ssh.client.contracts.teamtrial.TeamTrialDialogView
import com.server.auditor.ssh.client.contracts.teamtrial.TeamTrialExtensionRejectedView
import com.server.auditor.ssh.client.testing.StubServer
import com.server.auditor.ssh.client.testing.Sync
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.lang.reflect.Proxy
import java.util.Calendar
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

/**
 * The team-trial-expired presenters as their sheets drive them, against the server stand-in with
 * a team-trial owner (stubs/state_team_trial.json: no member joined, 1 shared group, 2 shared hosts).
 */
@RunWith(RobolectricTestRunner::class)
class TeamTrialExpiredPresentersTest {

    private lateinit var server: StubServer
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = StubServer("stubs/state_team_trial.json")
        server.pointApp(app)
        assertEquals("success", Sync.run())
    }

    @After
    fun tearDown() = server.close()

    @Test
    fun entrySheetOpensTheCheckoutPageOnlyWhenItsHostIsTheCheckoutDomain() {
        val view = Recorder(PreviewTrialExpiredView::class.java)
        val presenter = PreviewTrialExpiredDialogPresenter("checkout.stripe.com")
        presenter.attachView(view.view)
        presenter.onBuyNowButtonClicked()
        view.await("openStripeSitePage(https://checkout.stripe.com/c/pay/team_12)")
        assertTrue(view.calls.contains("updateBuyNowButtonState(IndeterminateState)"))

        // a parent domain of the URL's host is not the checkout domain: the account's page opens
        val parentDomain = Recorder(PreviewTrialExpiredView::class.java)
        PreviewTrialExpiredDialogPresenter("stripe.com").apply { attachView(parentDomain.view) }
            .onBuyNowButtonClicked()
        parentDomain.await("openPurchaseTeamSitePage(owner@example.com)")

        presenter.onSkipButtonClicked()
        view.await("openTrialClarificationDialog()")
    }

    @Test
    fun clarificationRevealsItsArgumentsThenDeactivationOpensThePlanOverview() {
        val view = Recorder(TeamTrialDialogView::class.java)
        val presenter = ExpiredTrialClarificationDialogPresenter()
        presenter.attachView(view.view)
        view.await("updateBottomSectionVisibility(true)")
        view.assertOrder("updateFirstArgumentVisibility(true)", "updateSecondArgumentVisibility(true)",
            "updateThirdArgumentVisibility(true)", "expandDialogToFullHeight()")

        presenter.onDeactivateTeamButtonClicked()
        view.await("updateDeactivateTeamButtonState(CompleteState)")
        presenter.onDeactivateTeamButtonAnimationCompleted()
        // the server fell back to an expired Pro trial: its plans are to choose
        view.await("navigateToChooseTeamPlanScreen()")
    }

    @Test
    fun deactivationErrorOpensOopsWhoseRetryClosesTheFlowOfASubscribedOwner() {
        server.post("test/state", """{"account": {"username": "owner@example.com",
            "expired_screen_type": "SUBSCRIBED_TRIAL_TEAM_OWNER", "team": {"id": 12, "name": "Ops"}}}""")
        assertEquals("success", Sync.run())
        val view = Recorder(TeamTrialDialogView::class.java)
        val presenter = ExpiredTrialClarificationDialogPresenter()
        presenter.attachView(view.view)
        pointAtDeadServer()
        presenter.onDeactivateTeamButtonClicked()
        view.await("navigateToErrorDialog()")
        assertTrue(view.calls.contains("updateDeactivateTeamButtonState(DefaultState)"))

        server.pointApp(app)
        presenter.retryLastRequest()
        view.await("updateDeactivateTeamButtonState(CompleteState)")
        presenter.onDeactivateTeamButtonAnimationCompleted()
        view.await("closeFlow()")
    }

    @Test
    fun extensionRunsTheFourStepsAndIsRefusedTheSecondTime() {
        val first = runExtension()
        first.await("openTrialSuccessfullyExtendedDialog(0,7,")
        first.assertOrder("updateInvitationsCount(0)", "updateGroupsCount(1)", "updateHostsCount(2)",
            "showCompleteDashRingSuccess(")
        // the account sync that follows stores the extended trial
        assertEquals("success", Sync.await())
        assertEquals("", ServiceLocator.getInstance().insensitiveKeyValueRepository
            .getString(ServiceLocator.EXPIRED_SCREEN_TYPE_KEY, null))

        runExtension().await("openTeamTrialExtensionRejectedDialog(0)")
    }

    @Test
    fun countsFallBackToTheServerWhenTheAppHasNoSharedData() {
        AppHolder.getInstance().groupDBAdapter.replaceAll(emptyList())
        AppHolder.getInstance().hostDBAdapter.replaceAll(emptyList())
        val view = runExtension()
        view.await("openTrialSuccessfullyExtendedDialog(")
        view.assertOrder("updateGroupsCount(1)", "updateHostsCount(2)")
    }

    @Test
    fun failedExtensionOpensOopsAndRetryRestartsFromTheFailedStep() {
        pointAtDeadServer()
        val view = runExtension()
        view.await("navigateToErrorDialog()")
        assertTrue(view.calls.contains("showCompleteDashRingError()"))

        server.pointApp(app)
        val retryAt = view.calls.size
        view.presenter.retryLastRequest()
        view.await("openTrialSuccessfullyExtendedDialog(0,7,")
        val afterRetry = view.calls.subList(retryAt, view.calls.size)
        assertTrue(afterRetry.contains("resetCompletesDashRing(true)"))
        assertFalse(afterRetry.any { it.matches(Regex("(reset|update)(Invitations|Groups|Hosts).*")) })
    }

    @Test
    fun rejectedSheetContactsBuysAndDeactivatesOrGoesBack() {
        val view = Recorder(TeamTrialExtensionRejectedView::class.java)
        val presenter = TeamTrialExtensionRejectedPresenter(0, "checkout.stripe.com")
        presenter.attachView(view.view)
        presenter.onContactUsButtonClicked()
        view.await("openSupportSitePage()")
        presenter.onBuyNowButtonClicked()
        view.await("openStripeSitePage(https://checkout.stripe.com/c/pay/team_12)")
        presenter.onDeactivateTeamButtonClicked()
        view.await("updateDeactivateTeamButtonState(CompleteState)")
        presenter.onDeactivateTeamCompleted()
        view.await("navigateToChooseTeamPlanScreen()")
        presenter.onErrorDialogCancelled()
        view.await("navigateBack()")
    }

    private fun pointAtDeadServer() {
        val dead = StubServer(null).also { it.close() }
        dead.pointApp(app)
    }

    /** The extension sheet's presenter, with a view that ends each ring animation as the sheet does. */
    private fun runExtension(): ExtensionRecorder = ExtensionRecorder().also {
        it.presenter.attachView(it.view)
    }

    private class ExtensionRecorder : Recorder<RequestTrialExtensionView>(RequestTrialExtensionView::class.java) {
        val presenter = RequestTrialExtensionPresenter()

        override fun react(method: String, args: Array<Any?>) {
            when (method) {
                "showInvitationsDashRingSuccess" -> presenter.onInvitationsDashRingAnimationEnd()
                "showGroupsDashRingSuccess" -> presenter.onGroupsDashRingAnimationEnd()
                "showHostsDashRingSuccess" -> presenter.onHostsDashRingAnimationEnd()
                "showCompleteDashRingSuccess" -> presenter.onCompleteDashRingSuccessAnimationEnd(args[0] as Calendar)
                "showCompleteDashRingWarning" -> presenter.onCompleteDashRingWarningAnimationEnd()
            }
        }
    }

    /** A view that records the calls it gets, as "method(arg,arg)". */
    private open class Recorder<V>(type: Class<V>) {
        val calls = CopyOnWriteArrayList<String>()
        val view: V = type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { proxy, method, args ->
            when (method.name) {
                "hashCode" -> System.identityHashCode(proxy)
                "equals" -> proxy === args!![0]
                "toString" -> "view"
                else -> {
                    val values: Array<Any?> = args?.copyOf() ?: emptyArray()
                    calls.add(method.name + values.joinToString(",", "(", ")"))
                    react(method.name, values)
                    null
                }
            }
        })

        open fun react(method: String, args: Array<Any?>) {}

        fun await(call: String) {
            val end = System.currentTimeMillis() + 15000
            while (calls.none { it.startsWith(call) }) {
                assertTrue("no $call in $calls", System.currentTimeMillis() < end)
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
                Thread.sleep(10)
            }
        }

        fun assertOrder(vararg expected: String) {
            val indices = expected.map { e -> calls.indexOfFirst { it.startsWith(e) } }
            assertTrue("$calls", indices.all { it >= 0 } && indices == indices.sorted())
        }
    }
}
