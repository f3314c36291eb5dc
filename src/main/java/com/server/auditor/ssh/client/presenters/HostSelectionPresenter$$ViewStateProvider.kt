package com.server.auditor.ssh.client.presenters

import com.server.auditor.ssh.client.view.HostSelectionViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Moxy calls this provider to get the HostSelectionViewState for this presenter.
 */
class `HostSelectionPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return HostSelectionViewState()
    }
}
