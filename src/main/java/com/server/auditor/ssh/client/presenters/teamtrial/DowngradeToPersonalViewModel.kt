/*
 * Deactivates the team trial and shows each outcome on the main view. onCreate stores that view
 * and starts a downgrade. The interactor reports back through the listener callbacks this class
 * implements, and each one switches the view to success, offline or oops. Retry repeats the
 * downgrade, and close or back just close the view.
 */
package com.server.auditor.ssh.client.presenters.teamtrial

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.data.PreferencesDataSource
import com.server.auditor.ssh.client.data.PurchaseConfig
import com.server.auditor.ssh.client.data.PurchaseProductInfo
import com.server.auditor.ssh.client.interactors.teamtrial.DeactivateTeamTrialInteractor
import com.server.auditor.ssh.client.repositories.teamtrial.TeamTrialLocalRepository
import com.server.auditor.ssh.client.repositories.teamtrial.TeamTrialRemoteRepository
import kotlinx.coroutines.launch

class DowngradeToPersonalViewModel: ViewModel(), DowngradeToPersonalContract,
    DeactivateTeamTrialInteractor.DeactivateTeamTrialListener {

    private lateinit var mainView: DowngradeToPersonalContract.MainView

    private val deactivateTeamTrialInteractor: DeactivateTeamTrialInteractor

    init {
        val remoteRepository = TeamTrialRemoteRepository()
        val localRepository = TeamTrialLocalRepository()
        val serviceLocator = ServiceLocator.getInstance()
        val purchaseConfig = PurchaseConfig()
        val purchaseProductInfo = PurchaseProductInfo(purchaseConfig)
        val preferencesConfig = PurchaseConfig()
        val preferencesDataSource = PreferencesDataSource(preferencesConfig)
        // Passing this registers the ViewModel as the interactor's listener, so results come back
        // to the onDeactivateTeamTrial callbacks below.
        deactivateTeamTrialInteractor = DeactivateTeamTrialInteractor(
            remoteRepository,
            localRepository,
            serviceLocator,
            purchaseProductInfo,
            preferencesDataSource,
            this
        )
    }

    override fun onCreate(view: DowngradeToPersonalContract.MainView) {
        // mainView is lateinit, so close, retry, back and every result callback throw
        // UninitializedPropertyAccessException if they run before onCreate has set it.
        mainView = view

        viewModelScope.launch {
            startDowngrade(view)
        }
    }

    fun onProgressViewCreated(view: DowngradeToPersonalContract.ProgressView) {
        view.initView()
    }

    fun onOfflineViewCreated(view: DowngradeToPersonalContract.OfflineView) {
        view.initView()
    }

    fun onOopsViewCreated(view: DowngradeToPersonalContract.OopsView) {
        view.initView()
    }

    override fun onCloseButtonClicked() {
        mainView.close()
    }

    override fun onRetryClicked() {
        viewModelScope.launch {
            startDowngrade(mainView)
        }
    }

    override fun onBackPressed() {
        mainView.close()
    }

    /**
     * errorMessage is ignored. Failure, timeout and unknown errors all lead to the oops screen,
     * and only a network error leads to the offline screen.
     */
    override fun onDeactivateTeamTrialFailed(errorMessage: String) {
        mainView.showOops()
    }

    override fun onDeactivateTeamTrialNetworkError() {
        mainView.showOffline()
    }

    override fun onDeactivateTeamTrialSuccess() {
        mainView.showSuccess()
    }

    override fun onDeactivateTeamTrialTimeoutError() {
        mainView.showOops()
    }

    override fun onDeactivateTeamTrialUnknownError() {
        mainView.showOops()
    }

    /**
     * Shows progress at once, then starts deactivation in a separate coroutine and returns without
     * waiting for it. The result arrives later through the listener callbacks.
     */
    private suspend fun startDowngrade(view: DowngradeToPersonalContract.MainView) {
        view.showProgress()
        viewModelScope.launch {
            deactivateTeamTrialInteractor.deactivateTeamTrial()
        }
    }
}
