package com.server.auditor.ssh.client.interactors.premium

import com.server.auditor.ssh.client.app.App
import com.server.auditor.ssh.client.app.InsensitiveKeyValueRepository
import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.synchronization.SyncServiceHelper
import com.server.auditor.ssh.client.synchronization.api.ApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException

/**
 * Asks the server to restore the account's subscription and stores the account type it answers:
 * the expired screen type stays until the server's account is paid.
 */
class PurchaseRestorer(
    private val insensitiveKeyValueRepository: InsensitiveKeyValueRepository,
    private val apiClient: ApiClient = App.getApiClient()
) {

    /** True when the server knows a subscription for the account. */
    suspend fun restore(): Boolean = withContext(Dispatchers.IO) {
        try {
            val answer = apiClient.post("api/v1/subscription/restore/", null)
            val type = SyncServiceHelper.string(answer, "expired_screen_type") ?: ""
            insensitiveKeyValueRepository.putString(ServiceLocator.EXPIRED_SCREEN_TYPE_KEY, type)
            answer.get("restored")?.asBoolean == true
        } catch (e: IOException) {
            false
        }
    }
}
