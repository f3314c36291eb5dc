/*
 * Supplies Moxy with the view state for the choose-plan presenter; each getViewState call builds a
 * new ChoosePlanViewState.
 */
package com.server.auditor.ssh.client.presenters.teamtrial

import com.server.auditor.ssh.client.view.ChoosePlanViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ChoosePlanPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return ChoosePlanViewState()
    }
}
