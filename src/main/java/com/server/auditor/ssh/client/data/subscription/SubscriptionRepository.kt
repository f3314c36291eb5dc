package com.server.auditor.ssh.client.data.subscription

import com.google.gson.Gson
import com.server.auditor.ssh.client.billing.PurchaseInteractor
import com.server.auditor.ssh.client.fragments.hostngroups.HostGroupItem
import com.server.auditor.ssh.client.synchronization.api.ApiClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/** The server's view of the account's subscription: what the team shares, run in the app's [scope]. */
class SubscriptionRepository(
    private val apiClient: ApiClient,
    private val scope: CoroutineScope,
    val interactor: PurchaseInteractor,
    private val gson: Gson
) {

    /** The team's shared groups; ApiClient's IOExceptions tell why it failed. */
    suspend fun getSharedGroups(): List<HostGroupItem> = scope.async {
        gson.fromJson(
            apiClient.get("api/v1/team/shared/").get("groups"),
            Array<HostGroupItem>::class.java
        ).toList()
    }.await()
}
