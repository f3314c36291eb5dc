package com.server.auditor.ssh.client.interactors.teamtrial

import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.data.PreferencesDataSource
import com.server.auditor.ssh.client.data.PurchaseProductInfo
import com.server.auditor.ssh.client.repositories.teamtrial.TeamTrialLocalRepository
import com.server.auditor.ssh.client.repositories.teamtrial.TeamTrialRemoteRepository
import com.server.auditor.ssh.client.synchronization.api.ApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException
import java.net.SocketTimeoutException

/**
 * Deactivates the account's team trial on the server and keeps the account it answers; the
 * outcome goes to the listener on the caller's thread.
 */
class DeactivateTeamTrialInteractor(
    private val remoteRepository: TeamTrialRemoteRepository,
    private val localRepository: TeamTrialLocalRepository,
    private val serviceLocator: ServiceLocator,
    private val purchaseProductInfo: PurchaseProductInfo,
    private val preferencesDataSource: PreferencesDataSource,
    private val listener: DeactivateTeamTrialListener
) {

    interface DeactivateTeamTrialListener {
        fun onDeactivateTeamTrialFailed(errorMessage: String)
        fun onDeactivateTeamTrialNetworkError()
        fun onDeactivateTeamTrialSuccess()
        fun onDeactivateTeamTrialTimeoutError()
        fun onDeactivateTeamTrialUnknownError()
    }

    suspend fun deactivateTeamTrial() {
        val outcome: () -> Unit = withContext(Dispatchers.IO) {
            try {
                val account = remoteRepository.deactivateTeamTrial()
                localRepository.saveAccount(serviceLocator, account)
                listener::onDeactivateTeamTrialSuccess
            } catch (e: ApiClient.HttpException) {
                { listener.onDeactivateTeamTrialFailed(e.message ?: "") }
            } catch (e: SocketTimeoutException) {
                listener::onDeactivateTeamTrialTimeoutError
            } catch (e: IOException) {
                listener::onDeactivateTeamTrialNetworkError
            } catch (e: RuntimeException) {
                listener::onDeactivateTeamTrialUnknownError
            }
        }
        outcome()
    }
}
