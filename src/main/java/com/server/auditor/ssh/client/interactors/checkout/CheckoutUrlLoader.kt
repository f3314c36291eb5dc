/*
 * Runs CheckoutUrlSource.getCheckoutPageUrl through callServer and maps its outcome onto Callback.
 * The URL goes to the success method and a 409 conflict to the active-subscription error. Other
 * HTTP failures pass on the server's message, and timeouts, network errors and other runtime
 * exceptions each go to their own method.
 */
package com.server.auditor.ssh.client.interactors.checkout

import com.server.auditor.ssh.client.interactors.callServer
import com.server.auditor.ssh.client.repositories.teamtrial.CheckoutUrlSource
import java.net.HttpURLConnection

/** Asks the server for the checkout page's URL; the outcome goes to the callback. */
class CheckoutUrlLoader(
    private val checkoutUrlSource: CheckoutUrlSource,
    private val callback: Callback
) {

    interface Callback {
        fun onRequestCheckoutPageUrlNetworkError()
        fun onRequestCheckoutPageUrlFailed(errorMessage: String)
        fun onRequestCheckoutPageUrlActiveSubscriptionError(errorMessage: String)
        fun onRequestCheckoutPageUrlTimeoutError()
        fun onRequestCheckoutPageUrlObtained(url: String)
        fun onRequestCheckoutPageUrlUnknownError()
    }

    /**
     * A null message is passed on as an empty string. If the caller's withTimeoutOrNull runs out,
     * the timeout callback fires and the cancellation still propagates; any other cancellation
     * reaches no callback.
     */
    suspend fun requestCheckoutPageUrl() = callServer(
        checkoutUrlSource::getCheckoutPageUrl,
        onFailed = {
            // the server refuses a checkout while the account's subscription is active
            if (it.status == HttpURLConnection.HTTP_CONFLICT) {
                callback.onRequestCheckoutPageUrlActiveSubscriptionError(it.message ?: "")
            } else {
                callback.onRequestCheckoutPageUrlFailed(it.message ?: "")
            }
        },
        onTimeout = callback::onRequestCheckoutPageUrlTimeoutError,
        onNetworkError = callback::onRequestCheckoutPageUrlNetworkError,
        onUnknownError = callback::onRequestCheckoutPageUrlUnknownError,
        onResult = callback::onRequestCheckoutPageUrlObtained
    )
}
