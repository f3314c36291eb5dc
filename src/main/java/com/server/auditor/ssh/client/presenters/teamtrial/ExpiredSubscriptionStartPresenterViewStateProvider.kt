package com.server.auditor.ssh.client.presenters.teamtrial

import com.server.auditor.ssh.client.view.ExpiredSubscriptionStartViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy locates this provider by the presenter's class name plus "$$ViewStateProvider"
class `ExpiredSubscriptionStartPresenter$$ViewStateProvider`: ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        // Each call builds a new view state, so no instance is shared between calls.
        return ExpiredSubscriptionStartViewState()
    }
}
