/*
 * Moxy calls getViewState to create the view state of TeamTrialSuccessfullyExtendedPresenter; each
 * call builds a new TrialSuccessfullyExtendedViewState.
 */
package com.server.auditor.ssh.client.presenters.teamtrial

import com.server.auditor.ssh.client.contracts.teamtrial.TrialSuccessfullyExtendedViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `TeamTrialSuccessfullyExtendedPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = TrialSuccessfullyExtendedViewState()
}
