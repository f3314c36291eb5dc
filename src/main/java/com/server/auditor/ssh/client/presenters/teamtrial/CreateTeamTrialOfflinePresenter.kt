/*
 * Relays each user action on this screen to the FlowNavigationView view state as one command
 * inside presenterScope: back navigates up, close finishes the flow, and retry asks the view to
 * repeat its last server request.
 */
package com.server.auditor.ssh.client.presenters.teamtrial

import com.server.auditor.ssh.client.contracts.teamtrial.CreateTeamTrialSharingData
import com.server.auditor.ssh.client.contracts.teamtrial.FlowNavigationView
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class CreateTeamTrialOfflinePresenter(
    private val createTeamTrialSharingData: CreateTeamTrialSharingData
): MvpPresenter<FlowNavigationView>() {

    override fun onFirstViewAttach() {
        presenterScope.launch {
            viewState.initView()
        }
    }

    fun onBackPressed() {
        presenterScope.launch {
            viewState.navigateUp()
        }
    }

    fun onCloseButtonClicked() {
        presenterScope.launch {
            viewState.finishFlow()
        }
    }

    /**
     * The sharing data received in the constructor is passed back as is, so the retried request is
     * built from the same input as the first attempt.
     */
    fun onRetryButtonClicked() {
        presenterScope.launch {
            viewState.retryLastServerRequest(createTeamTrialSharingData)
        }
    }
}
