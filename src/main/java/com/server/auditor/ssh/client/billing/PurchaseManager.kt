package com.server.auditor.ssh.client.billing

import com.server.auditor.ssh.client.app.App
import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.synchronization.api.ApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException

/** Plan changes made by the account's server. */
class PurchaseManager(private val apiClient: ApiClient = App.getApiClient()) {

    /**
     * Asks the server to move the account to the free plan and stores the account it answers.
     * Offline or refused, the account stays as it was.
     */
    suspend fun onDowngradeClicked() = withContext(Dispatchers.IO) {
        try {
            ServiceLocator.getInstance().storeAccount(apiClient.post("api/v1/subscription/downgrade/", null))
        } catch (e: IOException) {
        }
    }
}
