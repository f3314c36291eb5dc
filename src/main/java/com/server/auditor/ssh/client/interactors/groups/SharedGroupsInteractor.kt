package com.server.auditor.ssh.client.interactors.groups

import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The groups that the app's database marks shared; the result goes to the callback. */
class SharedGroupsInteractor(
    private val groupDBAdapter: GroupDBAdapter,
    private val callback: Callback
) {

    interface Callback {
        fun onIdsArrayResult(idsArray: LongArray)
    }

    suspend fun requestGroupIds() {
        val ids = withContext(Dispatchers.IO) {
            groupDBAdapter.itemList.filter { it.isShared }.map { it.id }.toLongArray()
        }
        callback.onIdsArrayResult(ids)
    }
}
