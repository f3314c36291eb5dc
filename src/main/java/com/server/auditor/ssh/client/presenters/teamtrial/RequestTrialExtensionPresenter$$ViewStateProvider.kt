/*
 * Moxy gets the view state for RequestTrialExtensionPresenter here, a new
 * RequestTrialExtensionViewState on every call.
 */
package com.server.auditor.ssh.client.presenters.teamtrial

import com.server.auditor.ssh.client.contracts.teamtrial.RequestTrialExtensionViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `RequestTrialExtensionPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = RequestTrialExtensionViewState()
}
