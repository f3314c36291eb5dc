/*
 * Supplies a new SubscriptionViewState each time Moxy asks this provider for a view state, so view
 * commands are routed through it.
 */
package com.server.auditor.ssh.client.presenters.premium.trial

import com.server.auditor.ssh.client.view.SubscriptionViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `PreviewPremiumTrialExpiredPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return SubscriptionViewState()
    }
}
