package com.server.auditor.ssh.client.presenters.teamtrial

import com.server.auditor.ssh.client.view.ExpiredSubscriptionStartView
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class ExpiredSubscriptionStartPresenter(private val activeSubscription: Boolean, private val expiredSubscription: Boolean): MvpPresenter<ExpiredSubscriptionStartView>() {

    /**
     * When the account must be fetched first, the fetching screen is shown. Otherwise choose plan
     * is shown, with the expiredSubscription flag passed through unchanged.
     */
    override fun onFirstViewAttach() {
        presenterScope.launch {
            if (activeSubscription) {
                viewState.showFetchingAccountScreen()
            } else {
                // This starts its own coroutine, so the view call runs in a nested launch.
                onAccountHasExpiredSubscription();
            }
        }
    }

    fun onEmptyAction() { }

    fun onAccountHasActiveSubscription() {
        presenterScope.launch {
            viewState.finishScreen()
        }
    }

    fun onAccountHasExpiredSubscription() {
        presenterScope.launch {
            viewState.navigateToChoosePlanScreen(expiredSubscription)
        }
    }
}
