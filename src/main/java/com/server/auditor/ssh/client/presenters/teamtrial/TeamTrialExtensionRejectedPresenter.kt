/*
 * Drives the sheet through two callback-based flows, with the presenter as the listener of both.
 * Buy now shows a spinner and asks CheckoutUrlLoader for a checkout URL within a 3000 ms limit. It
 * opens that URL only if its host matches stripeCheckoutDomain; otherwise it falls back to the
 * purchase site for the signed-in user. Deactivate shows a spinner and runs
 * DeactivateTeamTrialInteractor: success completes the button, and every failure resets it and
 * opens the error sheet, whose retry repeats the deactivation.
 */
package com.server.auditor.ssh.client.presenters.teamtrial

import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.contracts.teamtrial.TeamTrialExtensionRejectedView
import com.server.auditor.ssh.client.data.PreferencesDataSource
import com.server.auditor.ssh.client.data.PurchaseConfig
import com.server.auditor.ssh.client.data.PurchaseProductInfo
import com.server.auditor.ssh.client.interactors.checkout.CheckoutUrlLoader
import com.server.auditor.ssh.client.interactors.teamtrial.DeactivateTeamTrialInteractor
import com.server.auditor.ssh.client.repositories.teamtrial.CheckoutUrlSource
import com.server.auditor.ssh.client.repositories.teamtrial.TeamTrialLocalRepository
import com.server.auditor.ssh.client.repositories.teamtrial.TeamTrialRemoteRepository
import com.server.auditor.ssh.client.utils.analytics.Analytics
import com.server.auditor.ssh.client.widget.ProgressButton
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import moxy.presenterScope

/**
 * The sheet shown when the server refuses the trial extension: buy now (checkout page, else the
 * account's purchase page), contact us, or deactivate the team; [membersCount] is the count of
 * members who joined, as the extension's first step found it.
 */
class TeamTrialExtensionRejectedPresenter(
    membersCount: Int,
    private val stripeCheckoutDomain: String
) : BaseTeamTrialExpiredPresenter<TeamTrialExtensionRejectedView>(),
    CheckoutUrlLoader.Callback, DeactivateTeamTrialInteractor.DeactivateTeamTrialListener {

    /**
     * Read once at construction, so the purchase-site fallback uses the key that existed when the
     * sheet was created.
     */
    private val apiKey = ServiceLocator.getInstance().apiKey
    private val analytics = Analytics.getInstance()
    private val checkoutUrlLoader = CheckoutUrlLoader(CheckoutUrlSource(), this)
    private val deactivateTeamTrialInteractor = DeactivateTeamTrialInteractor(
        TeamTrialRemoteRepository(),
        TeamTrialLocalRepository(),
        ServiceLocator.getInstance(),
        PurchaseProductInfo(PurchaseConfig()),
        PreferencesDataSource(PurchaseConfig()),
        this
    )

    fun onBuyNowButtonClicked() {
        presenterScope.launch {
            // The spinner is set before the event and the request. Every checkout outcome later
            // sets CompleteState, either directly or through openPurchaseTeamSite.
            viewState.updateBuyNowButtonState(ProgressButton.ButtonState.IndeterminateState)
            analytics.sendBuyNowButtonClickedEvent()
            // If the request suspends for longer than CHECKOUT_URL_REQUEST_TIMEOUT, it is
            // cancelled and the null result is dropped. The outcome reaches the sheet only through
            // the callbacks.
            withTimeoutOrNull(CHECKOUT_URL_REQUEST_TIMEOUT) {
                checkoutUrlLoader.requestCheckoutPageUrl()
            }
        }
    }

    fun onContactUsButtonClicked() {
        viewState.openSupportSitePage()
    }

    fun onDeactivateTeamButtonClicked() {
        presenterScope.launch {
            analytics.trackDeactivateTeamButtonClicked()
            // Each deactivation outcome later replaces this state: CompleteState on success, and
            // DefaultState on failure so the button can be pressed again.
            viewState.updateDeactivateTeamButtonState(ProgressButton.ButtonState.IndeterminateState)
            deactivateTeamTrialInteractor.deactivateTeamTrial()
        }
    }

    /** After the deactivation: the plan overview while the account stays expired, else the end. */
    fun onDeactivateTeamCompleted() {
        // Reuses the stored screen-type test. A non-empty type outside the two subscribed-owner
        // types opens team plan selection, while an empty or subscribed-owner type ends the flow.
        if (shouldShowDeactivateButton()) {
            viewState.navigateToChooseTeamPlanScreen()
        } else {
            viewState.closeFlow()
        }
    }

    /** Only the deactivation opens the error sheet, so it is the request to repeat. */
    fun onErrorDialogRetryClicked() {
        // The whole click path runs again, so the analytics event is sent once more.
        onDeactivateTeamButtonClicked()
    }

    fun onErrorDialogCancelled() {
        viewState.navigateBack()
    }

    private fun openPurchaseTeamSite() {
        // The button completes even when apiKey is null; in that case no page opens and no event
        // is sent.
        viewState.updateBuyNowButtonState(ProgressButton.ButtonState.CompleteState)
        apiKey?.let {
            analytics.sendOpenPurchaseTeamSitePageEvent()
            viewState.openPurchaseTeamSite(it.username)
        }
    }

    override fun onRequestCheckoutPageUrlObtained(url: String) {
        if (isValidCheckoutUrl(url, stripeCheckoutDomain)) {
            viewState.updateBuyNowButtonState(ProgressButton.ButtonState.CompleteState)
            analytics.sendOpenStripeSitePageEvent()
            viewState.openStripeSitePage(url)
        } else {
            openPurchaseTeamSite()
        }
    }

    /**
     * Every checkout error, including the active-subscription one, ends on the purchase site, and
     * any error message is ignored.
     */
    override fun onRequestCheckoutPageUrlNetworkError() = openPurchaseTeamSite()

    override fun onRequestCheckoutPageUrlFailed(errorMessage: String) = openPurchaseTeamSite()

    override fun onRequestCheckoutPageUrlActiveSubscriptionError(errorMessage: String) =
        openPurchaseTeamSite()

    override fun onRequestCheckoutPageUrlTimeoutError() = openPurchaseTeamSite()

    override fun onRequestCheckoutPageUrlUnknownError() = openPurchaseTeamSite()

    /**
     * Success only completes the button and does not navigate.
     */
    override fun onDeactivateTeamTrialSuccess() {
        viewState.updateDeactivateTeamButtonState(ProgressButton.ButtonState.CompleteState)
    }

    /**
     * Every failure kind takes the same path, with or without a message.
     */
    override fun onDeactivateTeamTrialFailed(errorMessage: String) = showDeactivationError()

    override fun onDeactivateTeamTrialNetworkError() = showDeactivationError()

    override fun onDeactivateTeamTrialTimeoutError() = showDeactivationError()

    override fun onDeactivateTeamTrialUnknownError() = showDeactivationError()

    private fun showDeactivationError() {
        // The button is reset before the error sheet opens, so a retry starts from an idle button.
        viewState.updateDeactivateTeamButtonState(ProgressButton.ButtonState.DefaultState)
        viewState.navigateToErrorDialog()
    }

    companion object {
        private const val CHECKOUT_URL_REQUEST_TIMEOUT = 3000L
    }
}
