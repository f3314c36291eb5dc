/*
 * Drives a four-step progress screen that counts team invitations, shared groups and shared hosts,
 * then asks the server to extend a team trial. Each step sets `state`, starts an indeterminate
 * dash ring and loads its count. The view's animation-end callbacks then move to the next step
 * after a short delay. Groups and hosts come from local database adapters first; when the local
 * list is empty, a remote shared-data fetch fills both counts and sets `dataLoaded` so the hosts
 * step can reuse its result. The trial request ends in a success, warning or error ring, and
 * `retryLastRequest` resets the rings from the current step onward and reruns it.
 */
package com.server.auditor.ssh.client.presenters.teamtrial

import com.server.auditor.ssh.client.app.App
import com.server.auditor.ssh.client.app.AppHolder
import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.billing.PurchaseInteractor
import com.server.auditor.ssh.client.billing.PurchaseSyncInteractor
import com.server.auditor.ssh.client.contracts.teamtrial.RequestTrialExtensionView
import com.server.auditor.ssh.client.models.Host as HostDBModel
import com.server.auditor.ssh.client.fragments.hostngroups.HostGroupItem
import com.server.auditor.ssh.client.interactors.groups.SharedGroupsInteractor
import com.server.auditor.ssh.client.interactors.hosts.SharedHostsInteractor
import com.server.auditor.ssh.client.interactors.teamtrial.SharedDataInteractor
import com.server.auditor.ssh.client.interactors.teamtrial.TeamTrialExtensionInteractor
import com.server.auditor.ssh.client.data.PurchaseConfig
import com.server.auditor.ssh.client.data.PurchaseProductInfo
import com.server.auditor.ssh.client.purchase.PurchaseStore
import com.server.auditor.ssh.client.repositories.teamtrial.TeamTrialRemoteRepository
import com.server.auditor.ssh.client.repositories.teamtrial.TrialExpiryChecker
import com.server.auditor.ssh.client.repositories.teamtrial.TrialExtensionRemoteRepository
import com.server.auditor.ssh.client.utils.convertDateTime
import com.server.auditor.ssh.client.utils.date.DateDiffCalculator
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import moxy.InjectViewState
import moxy.presenterScope

@InjectViewState
class RequestTrialExtensionPresenter : BaseTeamTrialExpiredPresenter<RequestTrialExtensionView>(),
    TeamTrialExtensionInteractor.Callback, SharedGroupsInteractor.Callback,
    SharedHostsInteractor.Callback, SharedDataInteractor.Callback {

    companion object {
        /**
         * Limit for both the shared-data fetch and the trial-extension request; on expiry
         * withTimeoutOrNull cancels the block and returns null, which callers ignore because
         * results arrive through the callbacks.
         */
        private const val FETCH_SHARED_DATA_TIMEOUT_MILLISECONDS = 3000L
        /**
         * Pause applied before every step starts and before every dialog opens.
         */
        private const val STEP_DELAY_MILLISECONDS = 400L
    }

    /**
     * Must stay declared above sharedDataLoader, because property initializers run in order and
     * both purchase interactors below receive this same instance.
     */
    private val teamTrialRepository = PurchaseStore(
        PurchaseProductInfo(PurchaseConfig()),
        ServiceLocator.getInstance().isStagingEnabled
    )
    /**
     * Reports its outcome through the onRequestTeamTrialExtension* callbacks of this presenter.
     */
    private val trialExtensionRequester: TeamTrialExtensionInteractor = TeamTrialExtensionInteractor(
        TrialExtensionRemoteRepository(), this)
    /**
     * Its suspending getInvitationsCount reads from key-value storage on the IO dispatcher.
     */
    private val invitationsLoader = TrialExpiryChecker(
        ServiceLocator.getInstance().keyValueStorage,
        Dispatchers.IO
    )
    private val groupsLoader = SharedGroupsInteractor(
        AppHolder.getInstance().groupDBAdapter, this)
    private val hostsLoader = SharedHostsInteractor(
        AppHolder.getInstance().hostDBAdapter, this)
    private val sharedDataLoader = SharedDataInteractor(
        TeamTrialRemoteRepository(),
        PurchaseInteractor(teamTrialRepository),
        PurchaseSyncInteractor(teamTrialRepository),
        App.getGson(),
        this
    )

    /**
     * The step currently running; the shared-data callbacks, resetCounts and retryLastRequest all
     * branch on it.
     */
    sealed class RequestState {
        object InvitationsState: RequestState()
        object GroupsState: RequestState()
        object HostsState: RequestState()
        object TrialRequestState: RequestState()
    }

    /**
     * Last counts shown; invitationsCount is also passed to both final dialogs.
     */
    private var invitationsCount = 0
    private var groupsCount = 0
    private var hostsCount = 0
    private var state: RequestState = RequestState.InvitationsState
    /**
     * Becomes true once a shared-data fetch finishes, whether it succeeds or fails, so the hosts
     * step shows hostsCount instead of querying local hosts. Nothing here sets it back to false,
     * retries included.
     */
    private var dataLoaded = false

    /**
     * An unparseable validUntil falls back to the current date. The profile and bulk sync starts
     * only after the success ring is shown.
     */
    override fun onRequestTeamTrialExtensionSuccess(validUntil: String, numberOfCredits: Int) {
        presenterScope.launch {
            val date = validUntil.convertDateTime() ?: Date()
            val extendedUntilCalendar = Calendar.getInstance().apply { time = date }

            viewState.run {
                setCompleteProgressBarSuccessScheme()
                setCompleteProgressBarLevel(100)
                showCompleteDashRingSuccess(extendedUntilCalendar)
            }

            AppHolder.getInstance().syncServiceHelper.startProfileAndBulkSync()
        }
    }

    /**
     * Warning path: the complete ring is filled in the warning scheme and no sync is started.
     */
    override fun onRequestTeamTrialExtensionNotAllowed() {
        presenterScope.launch {
            viewState.run {
                setCompleteProgressBarWarningScheme()
                setCompleteProgressBarLevel(100)
                showCompleteDashRingWarning()
            }
        }
    }

    /**
     * All four failure callbacks end in onTrialExtensionError; the error message is not used.
     */
    override fun onRequestTeamTrialExtensionFailed(errorMessage: String) {
        presenterScope.launch {
            onTrialExtensionError()
        }
    }

    override fun onRequestTeamTrialExtensionNetworkError() {
        presenterScope.launch {
            onTrialExtensionError()
        }
    }

    override fun onRequestTeamTrialExtensionTimeoutError() {
        presenterScope.launch {
            onTrialExtensionError()
        }
    }

    override fun onRequestTeamTrialExtensionUnknownError() {
        presenterScope.launch {
            onTrialExtensionError()
        }
    }

    /**
     * One fetch stores both counts but fills only the current step's ring. For example, a fetch
     * made during the groups step with 2 groups and 5 hosts shows 2 now, and
     * requestCreatedHostsCount later shows 5 through dataLoaded. Any state other than GroupsState
     * fills the hosts ring.
     */
    override fun onFetchSharedDataSuccess(groups: List<HostGroupItem>, hosts: List<HostDBModel>) {
        presenterScope.launch {
            dataLoaded = true
            groupsCount = groups.size
            hostsCount = hosts.size

            if (state == RequestState.GroupsState)
                showGroupsCount(groupsCount)
            else
                showHostsCount(hostsCount)
        }
    }

    /**
     * Any fetch failure shows zero for the current step through resetCounts.
     */
    override fun onFetchSharedDataTimeoutError() {
        presenterScope.launch {
            resetCounts()
        }
    }

    override fun onFetchSharedDataNetworkError() {
        presenterScope.launch {
            resetCounts()
        }
    }

    override fun onFetchSharedDataUnknownError() {
        presenterScope.launch {
            resetCounts()
        }
    }

    override fun onFetchSharedDataFailed(errorMessage: String) {
        presenterScope.launch {
            resetCounts()
        }
    }

    /**
     * A non-empty local list wins. An empty one falls back to the remote fetch, which answers
     * through onFetchSharedDataSuccess or one of the failure callbacks.
     */
    override fun onLocalSharedHostsObtained(sharedHosts: List<HostDBModel>) {
        presenterScope.launch {
            val size = sharedHosts.size

            if (size > 0) {
                hostsCount = size
                showHostsCount(size)
            }
            else
                requestSharedDataCount()
        }
    }

    /**
     * Same fallback for groups: the local id count if above zero, otherwise the remote fetch,
     * which also sets hostsCount for the next step.
     */
    override fun onIdsArrayResult(idsArray: LongArray) {
        presenterScope.launch {
            val size = idsArray.size
            if (size > 0) {
                groupsCount = size
                showGroupsCount(size)
            }
            else
                requestSharedDataCount()
        }
    }

    /**
     * The step chain begins here, one delay after the view first attaches, with the invitations
     * step.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        presenterScope.launch {
            delay(STEP_DELAY_MILLISECONDS)
            requestInvitationsCount()
        }
    }

    /**
     * The ring is marked as an error and its spinning stopped before the pause, so the finished
     * state is visible before the error dialog opens.
     */
    private suspend fun onTrialExtensionError() {
        viewState.run {
            setCompleteProgressBarErrorScheme()
            setCompleteProgressBarLevel(100)
            showCompleteDashRingError()
            setIndeterminateCompleteDashRing(false)
        }

        delay(STEP_DELAY_MILLISECONDS)

        viewState.navigateToErrorDialog()
    }

    /**
     * Only this show method stores its count; groups and hosts counts are stored by their callers
     * before showing.
     */
    private fun showInvitationsCount(count: Int) {
        this.invitationsCount = count

        viewState.run {
            updateInvitationsCount(count)
            showInvitationsDashRingSuccess()
        }
    }

    private fun showGroupsCount(count: Int) {
        viewState.run {
            setGroupsProgressBarLevel(100)
            updateGroupsCount(count)
            showGroupsDashRingSuccess()
        }
    }

    private fun showHostsCount(count: Int) {
        viewState.run {
            setHostsProgressBarLevel(100)
            updateHostsCount(count)
            showHostsDashRingSuccess()
        }
    }

    /**
     * The request is bounded by the same 3000 ms limit as the shared-data fetch; its outcome
     * arrives through the onRequestTeamTrialExtension* callbacks.
     */
    private fun requestTrialExtension() {
        presenterScope.launch {
            state = RequestState.TrialRequestState
            viewState.setIndeterminateCompleteDashRing(true)
            withTimeoutOrNull(FETCH_SHARED_DATA_TIMEOUT_MILLISECONDS) {
                trialExtensionRequester.requestTrialExtension()
            }
        }
    }

    /**
     * Suspends the calling coroutine, which is launched by onLocalSharedHostsObtained or
     * onIdsArrayResult.
     */
    private suspend fun requestSharedDataCount() {
        withTimeoutOrNull(FETCH_SHARED_DATA_TIMEOUT_MILLISECONDS) {
            sharedDataLoader.fetchSharedData()
        }
    }

    /**
     * Hosts step, reached from onGroupsDashRingAnimationEnd or from a retry in HostsState.
     */
    private fun requestCreatedHostsCount() {
        presenterScope.launch {
            state = RequestState.HostsState
            viewState.setIndeterminateHostsDashRing(true)

            // Shared data has already been fetched, so the stored hosts count is shown
            if (dataLoaded) {
                showHostsCount(hostsCount)
            } else {
                hostsLoader.requestLocalSharedHosts()
            }
        }
    }

    /**
     * Groups step: it always queries local group ids, and the result arrives in onIdsArrayResult.
     */
    private fun requestCreatedGroupsCount() {
        presenterScope.launch {
            state = RequestState.GroupsState
            viewState.setIndeterminateGroupsDashRing(true)
            groupsLoader.requestGroupIds()
        }
    }

    /**
     * Invitations step: the count is awaited directly, with no fallback or error path.
     */
    private fun requestInvitationsCount() {
        presenterScope.launch {
            state = RequestState.InvitationsState
            viewState.setIndeterminateInvitationsDashRing(true)

            val count = invitationsLoader.getInvitationsCount()
            showInvitationsCount(count)
        }
    }

    // Shows zero for the current step when the shared data could not be fetched
    private fun resetCounts() {
        // Marking data as loaded even on failure stops the hosts step from repeating a failed
        // fetch; it shows the stored hostsCount instead.
        dataLoaded = true
        if (state == RequestState.GroupsState) {
            groupsCount = 0
            showGroupsCount(0)
        } else {
            hostsCount = 0
            showHostsCount(0)
        }
    }

    /**
     * Resets every ring from the current step onward and reruns that step. For example, in
     * HostsState the invitations and groups rings keep their results. Since dataLoaded is not
     * cleared, retrying hosts after a fetch shows the stored count again without querying.
     */
    fun retryLastRequest() {
        presenterScope.launch {
            when (state) {
                RequestState.InvitationsState -> {
                    viewState.run {
                        setGroupsProgressBarLevel(0)
                        setHostsProgressBarLevel(0)
                        setCompleteProgressBarLevel(0)
                        resetInvitationsDashRing(true)
                        resetGroupsDashRing(true)
                        resetHostsDashRing(true)
                        resetCompletesDashRing(true)
                        updateInvitationsCountVisibility(false)
                        updateGroupsCountVisibility(false)
                        updateHostsCountVisibility(false)
                    }
                    delay(STEP_DELAY_MILLISECONDS)
                    requestInvitationsCount()
                }
                RequestState.GroupsState -> {
                    viewState.run {
                        setGroupsProgressBarLevel(0)
                        setHostsProgressBarLevel(0)
                        setCompleteProgressBarLevel(0)
                        resetGroupsDashRing(true)
                        resetHostsDashRing(true)
                        resetCompletesDashRing(true)
                        updateGroupsCountVisibility(false)
                        updateHostsCountVisibility(false)
                    }
                    delay(STEP_DELAY_MILLISECONDS)
                    requestCreatedGroupsCount()
                }
                RequestState.HostsState -> {
                    viewState.run {
                        setHostsProgressBarLevel(0)
                        setCompleteProgressBarLevel(0)
                        resetHostsDashRing(true)
                        resetCompletesDashRing(true)
                        updateHostsCountVisibility(false)
                    }
                    delay(STEP_DELAY_MILLISECONDS)
                    requestCreatedHostsCount()
                }
                RequestState.TrialRequestState -> {
                    viewState.run {
                        setCompleteProgressBarLevel(0)
                        resetCompletesDashRing(true)
                    }
                    delay(STEP_DELAY_MILLISECONDS)
                    requestTrialExtension()
                }
            }
        }
    }

    /**
     * The animation-end handlers chain the steps: invitations to groups, groups to hosts, and
     * hosts to the trial request, each after the step delay.
     */
    fun onInvitationsDashRingAnimationEnd() {
        presenterScope.launch {
            viewState.setIndeterminateInvitationsDashRing(false)
            delay(STEP_DELAY_MILLISECONDS)
            requestCreatedGroupsCount()
        }
    }

    fun onGroupsDashRingAnimationEnd() {
        presenterScope.launch {
            viewState.setIndeterminateGroupsDashRing(false)
            delay(STEP_DELAY_MILLISECONDS)
            requestCreatedHostsCount()
        }
    }

    fun onHostsDashRingAnimationEnd() {
        presenterScope.launch {
            viewState.setIndeterminateHostsDashRing(false)
            delay(STEP_DELAY_MILLISECONDS)
            requestTrialExtension()
        }
    }

    fun cancelTeamTrialExtension() {
        presenterScope.launch {
            viewState.navigateBack()
        }
    }

    /**
     * Opens the rejected dialog with the invitations count stored by showInvitationsCount.
     */
    fun onCompleteDashRingWarningAnimationEnd() {
        presenterScope.launch {
            viewState.setIndeterminateCompleteDashRing(false)
            delay(STEP_DELAY_MILLISECONDS)
            viewState.openTeamTrialExtensionRejectedDialog(invitationsCount)
        }
    }

    fun onCompleteDashRingSuccessAnimationEnd(trialExtendedUntil: Calendar) {
        presenterScope.launch {
            viewState.setIndeterminateCompleteDashRing(false)
            delay(STEP_DELAY_MILLISECONDS)

            // Days between the extended-until date and now, measured in Calendar.DATE units and
            // converted to Int. When validUntil could not be parsed, that date is the current
            // time, so the value comes out near zero.
            val diffInDays = DateDiffCalculator.calculateDifference(
                trialExtendedUntil,
                Calendar.getInstance(),
                Calendar.DATE
            ).toInt()

            viewState.openTrialSuccessfullyExtendedDialog(
                invitationsCount,
                diffInDays,
                trialExtendedUntil
            )
        }
    }
}
