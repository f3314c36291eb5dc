/*
 * Runs the server deactivation and localRepository.saveAccount together as callServer's blocking
 * call, so onDeactivateTeamTrialSuccess comes only after both returned without an exception. HTTP
 * failures pass their message, or an empty string, to onDeactivateTeamTrialFailed. Timeouts,
 * network errors and other runtime exceptions each reach their own listener method.
 */
package com.server.auditor.ssh.client.interactors.teamtrial

import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.data.PreferencesDataSource
import com.server.auditor.ssh.client.data.PurchaseProductInfo
import com.server.auditor.ssh.client.interactors.callServer
import com.server.auditor.ssh.client.repositories.teamtrial.TeamTrialLocalRepository
import com.server.auditor.ssh.client.repositories.teamtrial.TeamTrialRemoteRepository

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

    /**
     * An exception from saveAccount is reported the same way as one from the server call.
     * Cancelling the caller only ends its wait, because the work was started in the scope
     * App.getScope() returns, not as the caller's child.
     */
    suspend fun deactivateTeamTrial() = callServer(
        { localRepository.saveAccount(serviceLocator, remoteRepository.deactivateTeamTrial()) },
        onFailed = { listener.onDeactivateTeamTrialFailed(it.message ?: "") },
        onTimeout = listener::onDeactivateTeamTrialTimeoutError,
        onNetworkError = listener::onDeactivateTeamTrialNetworkError,
        onUnknownError = listener::onDeactivateTeamTrialUnknownError,
        onResult = { listener.onDeactivateTeamTrialSuccess() }
    )
}
