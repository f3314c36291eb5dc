/*
 * On first attach, resets a new TeamTrialFlags instance and initializes the view. Done then
 * finishes the flow with the team trial id given at construction.
 */
package com.server.auditor.ssh.client.presenters.teamtrial

import com.server.auditor.ssh.client.contracts.teamtrial.FinishSuccessView
import com.server.auditor.ssh.client.navigation.teamtrialviasharing.TeamTrialFlags
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class CreateTeamTrialSuccessPresenter(private val teamTrialId: Long): MvpPresenter<FinishSuccessView>() {

    private val teamTrialOptions = TeamTrialFlags()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // reset runs synchronously on first attach, before the initView command is launched.
        teamTrialOptions.reset()
        presenterScope.launch {
            viewState.initView()
        }
    }

    fun onDoneButtonClicked() {
        presenterScope.launch {
           // The id is passed through untouched from the constructor; this presenter never reads
           // or changes it.
           viewState.finishWithSuccess(teamTrialId)
        }
    }

    fun onEmptyAction() {}
}
