/*
 * Fetches the team's shared data through callServer, decodes its groups and hosts arrays with Gson
 * and hands both lists to onFetchSharedDataSuccess. HTTP failures pass their message, or an empty
 * string, to onFetchSharedDataFailed. Timeouts, network errors and other runtime exceptions each
 * reach their own method.
 */
package com.server.auditor.ssh.client.interactors.teamtrial

import com.google.gson.Gson
import com.server.auditor.ssh.client.billing.PurchaseInteractor
import com.server.auditor.ssh.client.billing.PurchaseSyncInteractor
import com.server.auditor.ssh.client.fragments.hostngroups.HostGroupItem
import com.server.auditor.ssh.client.interactors.callServer
import com.server.auditor.ssh.client.models.Host
import com.server.auditor.ssh.client.repositories.teamtrial.TeamTrialRemoteRepository

/** Fetches the groups and hosts that the team shares from the server; the outcome goes to the callback. */
class SharedDataInteractor(
    private val remoteRepository: TeamTrialRemoteRepository,
    purchaseInteractor: PurchaseInteractor,
    purchaseSyncInteractor: PurchaseSyncInteractor,
    private val gson: Gson,
    private val callback: Callback
) {

    interface Callback {
        fun onFetchSharedDataSuccess(groups: List<HostGroupItem>, hosts: List<Host>)
        fun onFetchSharedDataTimeoutError()
        fun onFetchSharedDataNetworkError()
        fun onFetchSharedDataUnknownError()
        fun onFetchSharedDataFailed(errorMessage: String)
    }

    suspend fun fetchSharedData() = callServer(
        {
            val answer = remoteRepository.fetchSharedData()
            // Decoding happens inside the blocking call, so a RuntimeException from it, such as a
            // Gson parse error, is reported through onFetchSharedDataUnknownError instead of
            // escaping. The pair keeps groups first and hosts second for onResult's destructuring.
            gson.fromJson(answer.get("groups"), Array<HostGroupItem>::class.java).toList() to
                gson.fromJson(answer.get("hosts"), Array<Host>::class.java).toList()
        },
        onFailed = { callback.onFetchSharedDataFailed(it.message ?: "") },
        onTimeout = callback::onFetchSharedDataTimeoutError,
        onNetworkError = callback::onFetchSharedDataNetworkError,
        onUnknownError = callback::onFetchSharedDataUnknownError,
        onResult = { (groups, hosts) -> callback.onFetchSharedDataSuccess(groups, hosts) }
    )
}
