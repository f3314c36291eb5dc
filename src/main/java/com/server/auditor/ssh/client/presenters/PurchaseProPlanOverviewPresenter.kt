package com.server.auditor.ssh.client.presenters

import com.server.auditor.ssh.client.billing.SubscriptionView
import com.server.auditor.ssh.client.utils.ProFeatureCatalog.Feature.ChoosePlanSource
import kotlinx.coroutines.launch
import moxy.presenterScope

/**
 * The Purchase Pro overview: buys go to billing; back, going on with the free plan or a changed
 * subscription close it.
 */
class PurchaseProPlanOverviewPresenter(
    choosePlanSource: ChoosePlanSource,
    isTrialAvailable: Boolean
) : AbstractPlanOverviewPresenter<SubscriptionView>(choosePlanSource, isTrialAvailable) {

    override fun onBuyMonthlyClicked() {
        presenterScope.launch { viewState.buyMonthlySubscription() }
    }

    override fun onBuyYearlyClicked() {
        presenterScope.launch { viewState.buyYearlySubscription() }
    }

    override fun onBackPressed() = close()

    override fun onTermsClicked() = close()

    override fun onSubscriptionChanged() = close()

    private fun close() {
        presenterScope.launch { viewState.closeDialog() }
    }
}
