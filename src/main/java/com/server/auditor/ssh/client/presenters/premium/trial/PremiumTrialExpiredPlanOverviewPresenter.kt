/*
 * Presenter for the plan overview shown after a trial expires. The buy buttons hand off to the
 * view's purchase calls. The terms action downgrades through the purchase manager, then runs the
 * restorer and closes the flow, and a subscription change also restores and closes.
 */
package com.server.auditor.ssh.client.presenters.premium.trial

import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.interactors.premium.PurchaseRestorer
import com.server.auditor.ssh.client.presenters.AbstractPlanOverviewPresenter
import com.server.auditor.ssh.client.utils.ProFeatureCatalog.Feature.ChoosePlanSource
import com.server.auditor.ssh.client.view.PlansView
import kotlinx.coroutines.launch
import moxy.presenterScope

class PremiumTrialExpiredPlanOverviewPresenter(
    choosePlanSource: ChoosePlanSource,
    showTrialDesc: Boolean
) : AbstractPlanOverviewPresenter<PlansView>(choosePlanSource, showTrialDesc) {

    /**
     * This is its own restorer, built over the same repository that the base expired presenter
     * uses.
     */
    private val keyValueStorage = PurchaseRestorer(ServiceLocator.getInstance().insensitiveKeyValueRepository)

    override fun onBuyMonthlyClicked() {
        presenterScope.launch {
            viewState.buyMonthlySubscription()
        }
    }

    override fun onBuyYearlyClicked() {
        presenterScope.launch {
            viewState.buyYearlySubscription()
        }
    }

    override fun onTermsClicked() {
        presenterScope.launch {
            // The downgrade is requested before the restore and close, so the flow ends only after
            // it has been issued.
            getPurchaseManager().onDowngradeClicked()
            keyValueStorage.restore()
            viewState.closeFlow()
        }
    }

    override fun onSubscriptionChanged() {
        presenterScope.launch {
            keyValueStorage.restore()
            viewState.closeFlow()
        }
    }

    /**
     * Back is ignored: the expired overview ends only by a downgrade or a purchase.
     */
    override fun onBackPressed() = Unit
}
