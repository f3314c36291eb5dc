/*
 * Runs the dialog shown after a team trial expires. On first attach it reads the trial expiry
 * state, saves it to analytics, then reveals three arguments one at a time before showing the
 * bottom section. Button handlers log analytics events and navigate. Deactivation goes through
 * DeactivateTeamTrialInteractor, which reports the outcome back through this presenter's listener
 * callbacks. Every view update is launched in presenterScope, so that work is tied to the
 * presenter's lifetime.
 */
package com.server.auditor.ssh.client.presenters.teamtrial

import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.contracts.teamtrial.TeamTrialDialogView
import com.server.auditor.ssh.client.data.PurchaseConfig
import com.server.auditor.ssh.client.data.PreferencesDataSource
import com.server.auditor.ssh.client.data.PurchaseProductInfo
import com.server.auditor.ssh.client.interactors.teamtrial.DeactivateTeamTrialInteractor
import com.server.auditor.ssh.client.repositories.teamtrial.TeamTrialLocalRepository
import com.server.auditor.ssh.client.repositories.teamtrial.TeamTrialRemoteRepository
import com.server.auditor.ssh.client.repositories.teamtrial.TrialExpiryChecker
import com.server.auditor.ssh.client.utils.analytics.Analytics
import com.server.auditor.ssh.client.widget.ProgressButton

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import moxy.presenterScope

class ExpiredTrialClarificationDialogPresenter : BaseTeamTrialExpiredPresenter<TeamTrialDialogView>(), DeactivateTeamTrialInteractor.DeactivateTeamTrialListener {

    private val analytics = Analytics.getInstance()
    /**
     * Reads expiry state from key-value storage on the IO dispatcher; it is used only in
     * onFirstViewAttach.
     */
    private val trialRepository = TrialExpiryChecker(ServiceLocator.getInstance().keyValueStorage, Dispatchers.IO)
    /**
     * This presenter is passed as the listener, so deactivation results arrive through the
     * onDeactivateTeamTrial overrides below.
     */
    private val teamTrialInteractor = DeactivateTeamTrialInteractor(
            TeamTrialRemoteRepository(),
            TeamTrialLocalRepository(),
            ServiceLocator.getInstance(),
            PurchaseProductInfo(PurchaseConfig()),
            PreferencesDataSource(PurchaseConfig()),
            this
    )

    /**
     * The failed, network, timeout and unknown-error callbacks all use this. It returns the
     * progress button to its default state and then opens the error dialog.
     */
    private fun resetDeactivateButton() {
        viewState.updateDeactivateTeamButtonState(ProgressButton.ButtonState.DefaultState)
        viewState.navigateToErrorDialog()
    }

    /**
     * Each step waits argumentsDelay, then shows one argument and hides its image. At 1000 ms per
     * step, the third argument appears after 3 s, and the dialog expands to full height after 4 s.
     */
    private fun startRequestTrialArgumentsSequence() {
        presenterScope.launch {
            delay(argumentsDelay)
            viewState.updateFirstArgumentVisibility(true)
            viewState.updateDoggoImageVisibility(false)

            delay(argumentsDelay)
            viewState.updateSecondArgumentVisibility(true)
            viewState.updateDudeImageVisibility(false)

            delay(argumentsDelay)
            viewState.updateThirdArgumentVisibility(true)
            viewState.updatePhoneImageVisibility(false)

            delay(argumentsDelay)
            viewState.expandDialogToFullHeight()
            viewState.updateBottomSectionVisibility(true)
        }
    }

    fun cancelTeamTrialExtension() {
        presenterScope.launch {
            viewState.navigateBack()
        }
    }

    /**
     * shouldShowDeactivateButton comes from the base presenter and chooses between the team plan
     * screen and closing the flow.
     */
    fun onDeactivateTeamButtonAnimationCompleted() {
        presenterScope.launch {
            if (shouldShowDeactivateButton()) {
                viewState.navigateToChooseTeamPlanScreen()
            } else {
                viewState.closeFlow()
            }
        }
    }

    /**
     * Sets the spinner before the request. The result comes back later through the listener
     * callbacks, which end in CompleteState or a reset.
     */
    fun onDeactivateTeamButtonClicked() {
        presenterScope.launch {
            analytics.trackDeactivateTeamButtonClicked()
            viewState.updateDeactivateTeamButtonState(ProgressButton.ButtonState.IndeterminateState)
            teamTrialInteractor.deactivateTeamTrial()
        }
    }

    fun onRequestTrialExtensionButtonClicked() {
        presenterScope.launch {
            analytics.trackRequestTrialExtensionClicked()
            viewState.navigateToTrialExtensionDialog()
        }
    }

    /**
     * Repeats the whole deactivation, including the analytics event and the spinner.
     */
    fun retryLastRequest() {
        presenterScope.launch {
            onDeactivateTeamButtonClicked()
        }
    }

    override fun onDeactivateTeamTrialFailed(errorMessage: String) {
        presenterScope.launch {
            resetDeactivateButton()
        }
    }

    override fun onDeactivateTeamTrialNetworkError() {
        presenterScope.launch {
            resetDeactivateButton()
        }
    }

    /**
     * Navigation waits for onDeactivateTeamButtonAnimationCompleted instead of happening here.
     */
    override fun onDeactivateTeamTrialSuccess() {
        presenterScope.launch {
            viewState.updateDeactivateTeamButtonState(ProgressButton.ButtonState.CompleteState)
        }
    }

    override fun onDeactivateTeamTrialTimeoutError() {
        presenterScope.launch {
            resetDeactivateButton()
        }
    }

    override fun onDeactivateTeamTrialUnknownError() {
        presenterScope.launch {
            resetDeactivateButton()
        }
    }

    /**
     * The expiry state is saved to analytics before the reveal sequence starts in its own
     * coroutine.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        presenterScope.launch {
            val expiryType = trialRepository.getTrialExpiryState()
            analytics.saveTrialExpiryState(expiryType)
            startRequestTrialArgumentsSequence()
        }
    }

    companion object {
        // Pause in milliseconds before each step of the arguments reveal
        private const val argumentsDelay = 1000L
    }
}
