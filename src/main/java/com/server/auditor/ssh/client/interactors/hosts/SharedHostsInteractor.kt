package com.server.auditor.ssh.client.interactors.hosts

import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter
import com.server.auditor.ssh.client.models.Host
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The hosts that the app's database marks shared; the result goes to the callback. */
class SharedHostsInteractor(
    private val hostsDBAdapter: HostsDBAdapter,
    private val callback: Callback
) {

    interface Callback {
        fun onLocalSharedHostsObtained(sharedHosts: List<Host>)
    }

    suspend fun requestLocalSharedHosts() {
        val hosts = withContext(Dispatchers.IO) { hostsDBAdapter.itemList.filter { it.isShared } }
        callback.onLocalSharedHostsObtained(hosts)
    }
}
