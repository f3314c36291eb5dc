package com.server.auditor.ssh.client.presenters.teamtrial

import com.server.auditor.ssh.client.contracts.teamtrial.TeamTrialActionsView
import moxy.MvpPresenter

/** The Oops sheet: retry or cancel goes back to the sheet that opened it. */
class OopsTrialExpiredPresenter : MvpPresenter<TeamTrialActionsView>() {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.initView()
    }

    fun onRetryGetTeamTrialButtonClick() {
        viewState.retryLastRequest()
    }

    fun onCancelTeamTrialButtonClick() {
        viewState.cancelTrialExtension()
    }
}
