/*
 * Supplies Moxy with a fresh PreviewTrialExpiredViewState for PreviewTrialExpiredDialogPresenter,
 * which records view commands for the attached view.
 */
package com.server.auditor.ssh.client.presenters.teamtrial

import com.server.auditor.ssh.client.contracts.teamtrial.PreviewTrialExpiredViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `PreviewTrialExpiredDialogPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = PreviewTrialExpiredViewState()
}
