package com.server.auditor.ssh.client.presenters.premium.trial

import com.server.auditor.ssh.client.view.PlansViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy finds this provider by the presenter's class name plus "$$ViewStateProvider"
open class `PremiumTrialExpiredPlanOverviewPresenter$$ViewStateProvider` : ViewStateProvider() {

    /**
     * Returns a new PlansViewState on every call, never a shared instance.
     */
    override fun getViewState(): MvpViewState<out MvpView> = PlansViewState()
}
