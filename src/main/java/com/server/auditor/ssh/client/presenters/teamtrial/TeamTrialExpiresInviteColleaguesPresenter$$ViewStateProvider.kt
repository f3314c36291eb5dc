/*
 * Moxy gets the view state for TeamTrialExpiresInviteColleaguesPresenter here, a new
 * TeamTrialExpiresInviteViewState on every call.
 */
package com.server.auditor.ssh.client.presenters.teamtrial

import com.server.auditor.ssh.client.contracts.teamtrial.TeamTrialExpiresInviteViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `TeamTrialExpiresInviteColleaguesPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = TeamTrialExpiresInviteViewState()
}
