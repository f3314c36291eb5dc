/*
 * Drives the expired-trial dialog: a Buy Now tap shows a progress state on the button, logs
 * analytics and asks CheckoutUrlLoader for a checkout URL, with this presenter registered as its
 * callback. Each loader outcome is handled in a new coroutine on presenterScope. An obtained URL
 * that passes the domain check opens the Stripe page, while every error outcome or rejected URL
 * falls back to the team purchase site. Skip opens a clarification dialog, and the first view
 * attach reports how many days remain until trial expiry.
 */
package com.server.auditor.ssh.client.presenters.teamtrial

import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.contracts.teamtrial.PreviewTrialExpiredView
import com.server.auditor.ssh.client.interactors.checkout.CheckoutUrlLoader
import com.server.auditor.ssh.client.repositories.teamtrial.CheckoutUrlSource
import com.server.auditor.ssh.client.repositories.teamtrial.TrialExpiryChecker
import com.server.auditor.ssh.client.utils.analytics.Analytics
import com.server.auditor.ssh.client.widget.ProgressButton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import moxy.presenterScope

class PreviewTrialExpiredDialogPresenter(
    private val stripeCheckoutDomain: String
) : BaseTeamTrialExpiredPresenter<PreviewTrialExpiredView>(),
    CheckoutUrlLoader.Callback {

    /**
     * May be null; openPurchaseTeamSite then only resets the button and opens no page.
     */
    private val apiKey = ServiceLocator.getInstance().apiKey
    private val analytics = Analytics.getInstance()
    private val trialExpiryChecker =
        TrialExpiryChecker(ServiceLocator.getInstance().keyValueStorage, Dispatchers.IO)
    private val checkoutUrlLoader =
        CheckoutUrlLoader(CheckoutUrlSource(), this)

    fun onSkipButtonClicked() {
        presenterScope.launch {
            viewState.openTrialClarificationDialog()
        }
    }

    fun onBuyNowButtonClicked() {
        presenterScope.launch {
            // Every callback path sets the button back to CompleteState, ending this progress
            // state.
            viewState.updateBuyNowButtonState(ProgressButton.ButtonState.IndeterminateState)
            analytics.sendBuyNowButtonClickedEvent()
            requestCheckoutPageUrl()
        }
    }

    // The result arrives through the callback; the request is given at most this long
    private suspend fun requestCheckoutPageUrl() {
        // After 3000 ms the block is cancelled and null is returned; the returned value is
        // discarded either way.
        withTimeoutOrNull(CHECKOUT_URL_REQUEST_TIMEOUT_MILLISECONDS) {
            checkoutUrlLoader.requestCheckoutPageUrl()
        }
    }

    /**
     * Shared fallback for every failure callback and for a URL rejected by the domain check; it
     * resets the button first, so the progress state ends before any page opens.
     */
    private fun openPurchaseTeamSite() {
        viewState.updateBuyNowButtonState(ProgressButton.ButtonState.CompleteState)
        apiKey?.let {
            analytics.sendOpenPurchaseTeamSitePageEvent()
            viewState.openPurchaseTeamSitePage(apiKey.username)
        }
    }

    override fun onRequestCheckoutPageUrlNetworkError() {
        presenterScope.launch {
            openPurchaseTeamSite()
        }
    }

    override fun onRequestCheckoutPageUrlFailed(errorMessage: String) {
        presenterScope.launch {
            openPurchaseTeamSite()
        }
    }

    override fun onRequestCheckoutPageUrlActiveSubscriptionError(errorMessage: String) {
        presenterScope.launch {
            openPurchaseTeamSite()
        }
    }

    override fun onRequestCheckoutPageUrlTimeoutError() {
        presenterScope.launch {
            openPurchaseTeamSite()
        }
    }

    override fun onRequestCheckoutPageUrlObtained(url: String) {
        presenterScope.launch {
            // Only URLs that isValidCheckoutUrl accepts for stripeCheckoutDomain are opened
            // directly; anything else goes to the purchase site, keyed by the account username.
            if (isValidCheckoutUrl(url, stripeCheckoutDomain)) {
                viewState.updateBuyNowButtonState(ProgressButton.ButtonState.CompleteState)
                analytics.sendOpenStripeSitePageEvent()
                viewState.openStripeSitePage(url)
            } else {
                openPurchaseTeamSite()
            }
        }
    }

    override fun onRequestCheckoutPageUrlUnknownError() {
        presenterScope.launch {
            openPurchaseTeamSite()
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        presenterScope.launch {
            // Read through TrialExpiryChecker, which was given Dispatchers.IO for its storage
            // access.
            val daysUntilExpiry = trialExpiryChecker.getDaysUntilExpiry()
            analytics.sendTrialExpiredDialogShownEvent(daysUntilExpiry)
        }
    }

    companion object {
        private const val CHECKOUT_URL_REQUEST_TIMEOUT_MILLISECONDS = 3000L
    }
}
