/*
 * Asks the subscription repository for the shared groups and reports one of three outcomes to the
 * listener. An ApiClient.HttpException means failure, an IOException means a network error, and
 * otherwise the list is passed on. Any other exception propagates to the calling coroutine, and
 * then no callback runs.
 */
package com.server.auditor.ssh.client.domain.groups

import com.server.auditor.ssh.client.data.subscription.SubscriptionRepository
import com.server.auditor.ssh.client.fragments.hostngroups.HostGroupItem
import com.server.auditor.ssh.client.synchronization.api.ApiClient
import java.io.IOException

/** Fetches the team's shared groups; the outcome goes to the listener on the caller's thread. */
class SharedGroupsFetcher(
    private val subscriptionRepository: SubscriptionRepository,
    private val listener: Listener
) {

    interface Listener {
        fun onSuccessGroupsFetched(sharedGroups: List<HostGroupItem>)
        fun onFailedGroupsFetched()
        fun onNetworkErrorDuringGroupsFetching()
    }

    suspend fun fetch() {
        val groups = try {
            subscriptionRepository.getSharedGroups()
        } catch (e: ApiClient.HttpException) {
            // Returning the callback's Unit result leaves fetch, so the success callback below is
            // never reached on an error.
            return listener.onFailedGroupsFetched()
        } catch (e: IOException) {
            return listener.onNetworkErrorDuringGroupsFetching()
        }
        listener.onSuccessGroupsFetched(groups)
    }
}
