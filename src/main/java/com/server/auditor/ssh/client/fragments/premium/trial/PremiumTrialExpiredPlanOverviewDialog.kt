/*
 * Plan overview dialog shown after a premium trial expires, supplying the title, subtitle and
 * presenter that its base class needs. The title is read from shared preferences on every access.
 * An expired screen type of GITHUB_STUDENT or GITHUB_TEACHER picks an account-specific title. Any
 * other stored value, or a missing key, falls back to the generic trial-expired title. closeFlow
 * waits for the started state, notifies the navigation callback, then dismisses, and the dialog
 * shows no back button.
 */
package com.server.auditor.ssh.client.fragments.premium.trial

import androidx.lifecycle.lifecycleScope
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.fragments.AbstractPlanOverviewDialog
import com.server.auditor.ssh.client.navigation.NavigationCallback
import com.server.auditor.ssh.client.presenters.premium.trial.PremiumTrialExpiredPlanOverviewPresenter
import com.server.auditor.ssh.client.utils.ProFeatureCatalog.Feature.ChoosePlanSource
import com.server.auditor.ssh.client.view.PlansView
import moxy.ktx.MoxyKtxDelegate

class PremiumTrialExpiredPlanOverviewDialog(
    choosePlanSource: ChoosePlanSource,
    justClosedBottomDialog: Boolean = false,
    private val callback: NavigationCallback
) : AbstractPlanOverviewDialog<PremiumTrialExpiredPlanOverviewPresenter>(justClosedBottomDialog),
    PlansView {

    override val dialogTitle: String
        get() {
            val sharedPreferencesHelper = ServiceLocator.getInstance().getSharedPreferences()
            val expiredScreenType =
                sharedPreferencesHelper.getString("expired_screen_type", "") as String
            return when (expiredScreenType) {
                "GITHUB_STUDENT" -> getString(R.string.github_student_account_type_expired_title)
                "GITHUB_TEACHER" -> getString(R.string.github_teacher_account_type_expired_title)
                else -> getString(R.string.your_pro_trial_has_expired_title)
            }
        }

    override val subtitle: String
        get() = getString(R.string.plan_overview_premium_trial_description)

    /**
     * The presenter is stored under a tag built from its class name. The lambda builds one from
     * the constructor arguments only when none exists under that tag.
     */
    override val presenter: PremiumTrialExpiredPlanOverviewPresenter by MoxyKtxDelegate(
        mvpDelegate,
        PremiumTrialExpiredPlanOverviewPresenter::class.java.name + ".presenter"
    ) {
        PremiumTrialExpiredPlanOverviewPresenter(choosePlanSource, justClosedBottomDialog)
    }

    override fun closeFlow() {
        lifecycleScope.launchWhenStarted {
            callback.onDismissed()
            dismiss()
        }
    }

    override fun shouldShowBackButton() = false

    companion object
}
