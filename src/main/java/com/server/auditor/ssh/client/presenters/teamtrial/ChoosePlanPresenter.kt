/*
 * Drives the plan-choice screen: it picks which plan cards and header title to show from the
 * free-tier flag and the trial user type, routes subscribe and downgrade clicks, and finishes the
 * screen after purchases or activity results. On first attach it starts the team state load,
 * builds the slides and header, and pushes the prices to the view. The onTeamTrialExpired callback
 * stores the expired type in userType, and the click handlers branch on that field. Loaders and
 * fetchers report back through the listener interfaces, and each callback forwards its result to
 * the view inside presenterScope. Downgrade flows hand the view a request code, which
 * onActivityResult matches to restore purchases and then finish or subscribe.
 */
package com.server.auditor.ssh.client.presenters.teamtrial

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import com.server.auditor.ssh.client.app.App
import com.server.auditor.ssh.client.app.AppHolder
import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.billing.PurchaseInteractor
import com.server.auditor.ssh.client.data.subscription.SubscriptionRepository
import com.server.auditor.ssh.client.data.teams.TeamApi
import com.server.auditor.ssh.client.domain.groups.SharedGroupsFetcher
import com.server.auditor.ssh.client.domain.members.TeamMembersFetcher
import com.server.auditor.ssh.client.domain.teamtrial.HeaderTitleLoader
import com.server.auditor.ssh.client.domain.teamtrial.TeamStateLoader
import com.server.auditor.ssh.client.domain.teamtrial.TrialPreferencesObserver
import com.server.auditor.ssh.client.fragments.hostngroups.HostGroupItem
import com.server.auditor.ssh.client.interactors.premium.PurchaseRestorer
import com.server.auditor.ssh.client.models.teams.TeamMember
import com.server.auditor.ssh.client.data.PurchaseConfig
import com.server.auditor.ssh.client.data.PurchaseProductInfo
import com.server.auditor.ssh.client.purchase.PurchaseStore
import com.server.auditor.ssh.client.utils.analytics.Analytics
import com.server.auditor.ssh.client.view.ChoosePlanView
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

/**
 * isFreeTier adds the basic plan card and makes navigateBack return to page 0 instead of failing.
 * In free tier it also lets the header depend on the user type and turns on preference observation
 * in onResume.
 */
class ChoosePlanPresenter(
    private val isFreeTier: Boolean
) : MvpPresenter<ChoosePlanView>(),
    TeamStateLoader.Listener,
    TeamMembersFetcher.Listener,
    SharedGroupsFetcher.Listener,
    HeaderTitleLoader.Listener {

    /**
     * STATE_* values identify plan cards passed to initSlides. The REQUEST_CODE_* values
     * are passed to startDowngradeToFree and matched again in onActivityResult.
     */
    companion object {
        const val STATE_BASIC_PLAN = 0
        const val STATE_MONTHLY_PREMIUM = 1
        const val STATE_YEARLY_PREMIUM = 2
        const val STATE_MONTHLY_TEAM = 3
        const val STATE_YEARLY_TEAM = 4
        const val STATE_SUCCESS = 5

        private const val REQUEST_CODE_SWITCH_TO_YEARLY_PREMIUM = 5383
        private const val REQUEST_CODE_SWITCH_TO_MONTHLY_PREMIUM = 5382
        private const val REQUEST_CODE_SWITCH_TO_BASIC = 5381
    }

    /**
     * Header variants passed to updateHeaderTitleForType. The two GitHub variants come only from
     * onUserTypeReceived, and TeamOwnerAction covers both trial team owner user types.
     */
    sealed class ChoosePlanAction {
        object FreeAccountAction : ChoosePlanAction()

        object TeamOwnerAction : ChoosePlanAction()
        object GitHubStudentExpiredAction : ChoosePlanAction()
        object GitHubTeacherExpiredAction : ChoosePlanAction()
    }

    /**
     * Guarded by sendTeamsPaywallEventOnce, so at most one paywall event is sent per presenter
     * instance.
     */
    private var isTeamsPaywallEventSent = false

    /**
     * Stays -1 until the view reports a page; navigateBack treats any value of 0 or below as the
     * first page.
     */
    private var selectedTabPosition: Int = -1
    /**
     * Null until onTeamTrialExpired runs. A null or unrecognised value falls to the else branches,
     * which give the ordinary premium flow.
     */
    private var userType: String? = null
    /**
     * These price strings are only defaults sent by onFirstViewAttach; nothing in this presenter
     * changes them.
     */
    private var currencySymbol = "$"
    private var monthlyPrice = "9.99"
    private var yearlyPrice = "59.88"
    private var teamYearlyPrice = "83.88"
    private var teamMonthlyPrice = "4.99"
    private var shouldRefresh: Boolean = true
    private var isInitialStart = true

    private val teamStateLoader = TeamStateLoader(
        ServiceLocator.getInstance().getInsensitiveKeyValueRepository(),
        AppHolder.getInstance().groupDBAdapter,
        this
    )
    private val purchaseRestorer = PurchaseRestorer(
        ServiceLocator.getInstance().getInsensitiveKeyValueRepository()
    )
    private val headerTitleLoader = HeaderTitleLoader(
        ServiceLocator.getInstance().getInsensitiveKeyValueRepository(),
        this
    )

    private val trialTeamPreferences = TrialPreferencesObserver(
        insensitiveKeyValueRepository = ServiceLocator.getInstance().getInsensitiveKeyValueRepository()

    )

    private val teamMembersFetcher = TeamMembersFetcher(
        teamApi = TeamApi(App.apiClient, App.scope),
        listener = this,
    )

    private val sharedGroupsFetcher = SharedGroupsFetcher(
        subscriptionRepository = SubscriptionRepository(
            apiClient = App.apiClient,
            scope = App.scope,
            interactor = PurchaseInteractor(
                purchaseStore = PurchaseStore(
                    productInfo = PurchaseProductInfo(
                        purchaseConfig = PurchaseConfig()
                    ),
                    isPurchaseAvailable = ServiceLocator.getInstance().isPurchaseAvailable
                )
            ),
            gson = App.gson
        ),
        listener = this,
    )

    /**
     * Fires for every preference change but reacts only to expired_screen_type. A missing key
     * reads as the "" default, so both removal and an empty value run restore and then
     * finishWithSuccess, in that order within one coroutine.
     */
    private val expiredScreenTypeListener = { sharedPreferences: SharedPreferences, key: String ->
        if (key == "expired_screen_type") {
            val expiredType: String? = sharedPreferences.getString(
                "expired_screen_type", ""
            )
            if (expiredType.isNullOrEmpty()) {
                presenterScope.launch {
                    purchaseRestorer.restore()
                    viewState.finishWithSuccess()
                }
            }
        }
    }

    private fun loadTeamStatus() {
        teamStateLoader.load()
    }

    /**
     * Reads userType as it stands at call time. TRIAL_TEAM_OWNER gives [3, 4, 5], and the owner
     * without members or shared groups gives [3, 4, 2]. Any other type gives [0, 1, 2] in free
     * tier and [1, 2] otherwise.
     */
    private fun updateTeamPlanOptions() {
        if (viewState == null) {
            return
        }

        val cardPositions = arrayListOf<Int>()

        when (userType) {
            "TRIAL_TEAM_OWNER" -> {
                cardPositions.add(STATE_MONTHLY_TEAM)
                cardPositions.add(STATE_YEARLY_TEAM)
                cardPositions.add(STATE_SUCCESS)
            }
            "TRIAL_TEAM_OWNER_WITHOUT_MEMBERS_AND_SHARED_GROUPS" -> {
                cardPositions.add(STATE_MONTHLY_TEAM)
                cardPositions.add(STATE_YEARLY_TEAM)
                cardPositions.add(STATE_YEARLY_PREMIUM)
            }
            else -> {
                if (isFreeTier) {
                    cardPositions.add(STATE_BASIC_PLAN)
                }
                cardPositions.add(STATE_MONTHLY_PREMIUM)
                cardPositions.add(STATE_YEARLY_PREMIUM)
            }
        }

        viewState.initSlides(cardPositions)
    }

    /**
     * Registers expiredScreenTypeListener through the observer; onResume calls this only in free
     * tier.
     */
    private suspend fun observePreferences() {
        trialTeamPreferences.observe(expiredScreenTypeListener)
    }

    /**
     * Outside free tier the title is always FreeAccountAction. In free tier, both team owner types
     * get TeamOwnerAction, and any other type leaves the title to headerTitleLoader, which was
     * given this presenter as its listener.
     */
    private fun updateHeaderTitle() {
        if (!isFreeTier) {
            viewState.updateHeaderTitleForType(ChoosePlanAction.FreeAccountAction)
        } else {
            when (userType) {
                "TRIAL_TEAM_OWNER", "TRIAL_TEAM_OWNER_WITHOUT_MEMBERS_AND_SHARED_GROUPS" -> {
                    viewState.updateHeaderTitleForType(ChoosePlanAction.TeamOwnerAction)
                }
                else -> {
                    presenterScope.launch {
                        headerTitleLoader.load()
                    }
                }
            }
        }
    }

    /**
     * This and the other listener callbacks below only forward their result to the view inside
     * presenterScope.
     */
    override fun onSuccessTeamMembersFetched(teamMembers: List<TeamMember>) {
        presenterScope.launch {
            viewState.updateTeamMembersList(teamMembers)
        }
    }

    override fun onNetworkErrorDuringTeamMembersFetching() {
        presenterScope.launch {
            viewState.showTeamMembersFetchingNetworkError()
        }
    }

    /**
     * Only GITHUB_STUDENT and GITHUB_TEACHER change the header; any other type leaves it as it is.
     */
    override fun onUserTypeReceived(userType: String) {
        presenterScope.launch {
            if (userType == "GITHUB_STUDENT"){
                viewState.updateHeaderTitleForType(ChoosePlanAction.GitHubStudentExpiredAction)
            }
            if (userType == "GITHUB_TEACHER"){
                viewState.updateHeaderTitleForType(ChoosePlanAction.GitHubTeacherExpiredAction)
            }
        }
    }

    override fun onSuccessGroupsFetched(sharedGroups: List<HostGroupItem>) {
        presenterScope.launch {
            viewState.updateSharedGroupsList(sharedGroups)
        }
    }

    /**
     * The view sets this as pages change; navigateBack reads it to step back one page.
     */
    fun setSelectedPosition(position: Int) {
        selectedTabPosition = position
    }

    fun getSelectedPosition() = selectedTabPosition

    fun getMembersOfTeamList() {
        presenterScope.launch {
            teamMembersFetcher.fetch()
        }
    }

    fun getSharedGroupsList() {
        presenterScope.launch {
            sharedGroupsFetcher.fetch()
        }
    }

    override fun onFailedTeamMembersFetched() {
        presenterScope.launch {
            viewState.showTeamMembersFetchingError()
        }
    }

    /**
     * Clearing isInitialStart marks that the screen has returned from another activity. In the
     * switch branches, restore is launched and the view call that follows does not wait for it to
     * finish.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        isInitialStart = false
        // Request codes outside the four handled below finish the screen as failed.
        when (requestCode) {
            // For the three switch codes only RESULT_OK does anything. Any other result matches
            // the branch and does nothing, and does not fall through to finishWithFail.
            REQUEST_CODE_SWITCH_TO_BASIC -> if (resultCode == Activity.RESULT_OK) {
                presenterScope.launch {
                    purchaseRestorer.restore()
                }

                viewState.finishWithSuccess()
            }
            REQUEST_CODE_SWITCH_TO_MONTHLY_PREMIUM -> if (resultCode == Activity.RESULT_OK) {
                presenterScope.launch {
                    purchaseRestorer.restore()
                }
                viewState.subscribeMonthly()
            }
            REQUEST_CODE_SWITCH_TO_YEARLY_PREMIUM -> if (resultCode == Activity.RESULT_OK) {
                presenterScope.launch {
                    purchaseRestorer.restore()
                }
                viewState.subscribeYearly()
            }
            // Any other result with this code is handed to the view as is
            32459 -> viewState.handleActivityResult(
                requestCode,
                resultCode,
                data
            )
            else -> viewState.finishWithFail()
        }
    }

    override fun onFailedGroupsFetched() {
        presenterScope.launch {
            viewState.showSharedGroupsFetchingError()
        }
    }

    /**
     * For example, position 2 moves to page 1. Position 0 or -1 stays on page 0 in free tier and
     * otherwise finishes as failed.
     */
    fun navigateBack() {
        if (selectedTabPosition > 0) {
            viewState.switchCurrentPage(selectedTabPosition - 1, true)
        } else if (isFreeTier) {
            viewState.switchCurrentPage(0, true)
        } else {
            viewState.finishWithFail()
        }
    }

    /**
     * The write happens inside a coroutine, so click handlers see the new userType only after it
     * has run.
     */
    override fun onTeamTrialExpired(expiredType: String) {
        presenterScope.launch {
            userType = expiredType
            viewState.initExpiredType(expiredType)
        }
    }

    /**
     * A team owner with members first sees a confirmation, which leads to
     * onSwitchToPremiumMonthlyConfirmButtonClicked. An owner without members or shared groups
     * starts the downgrade at once, and every other user subscribes directly.
     */
    fun onMonthlySubscribeClicked() {
        presenterScope.launch {
            when (userType) {

                "TRIAL_TEAM_OWNER" -> {
                    viewState.showSwitchToPremiumMonthlyConfirmation()
                }

                "TRIAL_TEAM_OWNER_WITHOUT_MEMBERS_AND_SHARED_GROUPS" -> {
                    viewState.startDowngradeToFree(REQUEST_CODE_SWITCH_TO_MONTHLY_PREMIUM)
                }

                else -> {
                    viewState.subscribeMonthly()
                }
            }
        }
    }

    fun onNeedToRestore() {
        presenterScope.launch {
            viewState.replacePurchaseToRestoreButton()
        }
    }

    /**
     * Only the first call sends the event; later calls do nothing whatever the position.
     */
    fun sendTeamsPaywallEventOnce(position: Int) {
        if (!isTeamsPaywallEventSent) {
            isTeamsPaywallEventSent = true
            Analytics.getInstance().sendTeamsPaywallEvent()
        }
    }

    /**
     * Unlike onActivityResult, this runs restore and finishWithSuccess one after the other in the
     * same coroutine.
     */
    fun onProductPurchased() {
        presenterScope.launch {
            purchaseRestorer.restore()
            viewState.finishWithSuccess()
        }
    }

    fun onPause() {
    }

    /**
     * This runs on every resume, but only in free tier does it start watching the expired screen
     * type.
     */
    fun onResume() {
        presenterScope.launch {
            if (isFreeTier) {
                observePreferences()
            }
        }
    }

    fun onStop() {
    }

    /**
     * Order matters for the view: the basic plan flag is set before the slides are built, and
     * initViews and initBillingHelper run before the header title and prices are pushed.
     */
    override fun onFirstViewAttach() {
        presenterScope.launch {
            viewState.updateShowBasicPlan(isFreeTier)
            loadTeamStatus()
            updateTeamPlanOptions()
            shouldRefresh = true
            viewState.initViews()
            viewState.initBillingHelper()
            updateHeaderTitle()
            viewState.updatePriceTexts(
                currencySymbol,
                monthlyPrice,
                teamMonthlyPrice,
                yearlyPrice,
                teamYearlyPrice
            )
        }
    }

    fun onSubscriptionUpdated() {
        presenterScope.launch {
            purchaseRestorer.restore()
            viewState.finishWithSuccess()
        }
    }

    override fun onNetworkErrorDuringGroupsFetching() {
        presenterScope.launch {
            viewState.showSharedGroupsFetchingNetworkError()
        }
    }

    /**
     * Users who are not trial team owners cannot downgrade here: purchases are restored and the
     * screen finishes as failed.
     */
    fun onSwitchToBasicClicked() {
        presenterScope.launch {
            when (userType) {
                "TRIAL_TEAM_OWNER" -> {
                    viewState.showSwitchToBasicConfirmation()
                }

                "TRIAL_TEAM_OWNER_WITHOUT_MEMBERS_AND_SHARED_GROUPS" -> {
                    viewState.startDowngradeToFree(REQUEST_CODE_SWITCH_TO_BASIC)
                }

                else -> {
                    purchaseRestorer.restore()
                    viewState.finishWithFail()
                }
            }
        }
    }

    /**
     * userType is checked again here. Only TRIAL_TEAM_OWNER starts the downgrade, and any other
     * type restores purchases and finishes as failed, as in onSwitchToBasicClicked.
     */
    fun onSwitchToBasicConfirmButtonClicked(){
        presenterScope.launch {
            if (userType == "TRIAL_TEAM_OWNER") {
                viewState.startDowngradeToFree(REQUEST_CODE_SWITCH_TO_BASIC)
            } else {
                purchaseRestorer.restore()
                viewState.finishWithFail()
            }
        }
    }

    /**
     * Does nothing unless userType is TRIAL_TEAM_OWNER; a successful downgrade comes back through
     * onActivityResult and subscribes monthly.
     */
    fun onSwitchToPremiumMonthlyConfirmButtonClicked(){
        presenterScope.launch {
            if (userType == "TRIAL_TEAM_OWNER") {
                viewState.startDowngradeToFree(REQUEST_CODE_SWITCH_TO_MONTHLY_PREMIUM)
            }
        }
    }

    /**
     * Same as the monthly variant, but with the yearly request code, so onActivityResult calls
     * subscribeYearly.
     */
    fun onSwitchToPremiumYearlyConfirmButtonClicked(){
        presenterScope.launch {
            if (userType == "TRIAL_TEAM_OWNER") {
                viewState.startDowngradeToFree(REQUEST_CODE_SWITCH_TO_YEARLY_PREMIUM)
            }
        }
    }

    /**
     * Mirrors onMonthlySubscribeClicked with the yearly confirmation, request code and
     * subscription.
     */
    fun onYearlySubscribeClicked() {
        presenterScope.launch {
            when (userType) {
                "TRIAL_TEAM_OWNER" -> {
                    viewState.showSwitchToPremiumYearlyConfirmation()
                }

                "TRIAL_TEAM_OWNER_WITHOUT_MEMBERS_AND_SHARED_GROUPS" -> {
                    viewState.startDowngradeToFree(REQUEST_CODE_SWITCH_TO_YEARLY_PREMIUM)
                }

                else -> {
                    viewState.subscribeYearly()
                }
            }
        }
    }
}
