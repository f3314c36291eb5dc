/*
 * Shows the base plan-overview dialog as a prompt to buy the Pro plan, with its own title, an
 * empty subtitle and the description view hidden. The presenter is built through the Moxy delegate
 * from the given plan source. closeDialog waits for a started lifecycle before dismissing, and
 * every dismissal goes through onDismiss, which tells the optional listener.
 */
package com.server.auditor.ssh.client.fragments

import android.content.DialogInterface
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.billing.SubscriptionView
import com.server.auditor.ssh.client.navigation.NavigationCallback
import com.server.auditor.ssh.client.presenters.PurchaseProPlanOverviewPresenter
import com.server.auditor.ssh.client.utils.ProFeatureCatalog.Feature.ChoosePlanSource
import moxy.ktx.MoxyKtxDelegate

class PurchaseProPlanOverviewDialog(choosePlanSource: ChoosePlanSource,
    private val dismissListener: NavigationCallback? = null) :
        AbstractPlanOverviewDialog<PurchaseProPlanOverviewPresenter>(true), SubscriptionView {

    companion object {

    }

    override val presenter: PurchaseProPlanOverviewPresenter by MoxyKtxDelegate(
        mvpDelegate,
        "${PurchaseProPlanOverviewPresenter::class.java.name}.presenter",
        { PurchaseProPlanOverviewPresenter(choosePlanSource, true) }
    )

    override fun closeDialog() {
        // launchWhenStarted holds dismiss() until the lifecycle is at least STARTED, so a close
        // request made while the dialog is stopped runs only once it starts again.
        lifecycleScope.launchWhenStarted {
            dismiss()
        }
    }

    override val dialogTitle: String
        get() = getString(R.string.purchase_pro_plan_now_title)

    override fun setupTitleText() {
        // This override sets no title text; it only hides the description view.
        binding.planOverviewDescription.visibility = View.GONE
    }

    override val subtitle: String
        get() = ""

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // This runs after the base dismissal, and is skipped when no listener was passed.
        dismissListener?.onDismissed()
    }
}
