/*
 * Moxy gets the view state for TeamTrialExtensionRejectedPresenter here, a new
 * TeamTrialExtensionRejectedViewState on every call.
 */
package com.server.auditor.ssh.client.presenters.teamtrial

import com.server.auditor.ssh.client.contracts.teamtrial.TeamTrialExtensionRejectedViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `TeamTrialExtensionRejectedPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = TeamTrialExtensionRejectedViewState()
}
