/*
 * Gives Moxy the view state for the expired-trial clarification dialog presenter by creating a new
 * TeamTrialDialogViewState on every call.
 */
package com.server.auditor.ssh.client.presenters.teamtrial

import com.server.auditor.ssh.client.contracts.teamtrial.TeamTrialDialogViewState

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `ExpiredTrialClarificationDialogPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = TeamTrialDialogViewState()
}
