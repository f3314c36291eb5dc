/*
 * Shows the dialog for a team whose trial extension was refused, with three choices: buy, contact
 * support, or deactivate the team. Button clicks go to a Moxy presenter built from the member
 * count and a checkout domain string. The presenter answers by calling this view's methods, which
 * open URLs, change button progress states or swap in other dialogs. Each of those methods defers
 * its work with launchWhenStarted, so UI changes run only while the fragment is at least started.
 * The binding is set in onCreateView and must exist before any of that deferred work touches a
 * button.
 */
package com.server.auditor.ssh.client.fragments.team.trialexpired

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.server.auditor.ssh.client.BuildConfig
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.binding.TeamTrialExtensionRejectedDialogBinding
import com.server.auditor.ssh.client.contracts.teamtrial.TeamTrialExtensionRejectedView
import com.server.auditor.ssh.client.fragments.premium.trial.PremiumTrialExpiredPlanOverviewDialog
import com.server.auditor.ssh.client.navigation.NavigationCallback
import com.server.auditor.ssh.client.presenters.teamtrial.TeamTrialExtensionRejectedPresenter
import com.server.auditor.ssh.client.utils.ProFeatureCatalog
import com.server.auditor.ssh.client.widget.ProgressButton
import moxy.ktx.moxyPresenter

/**
 * membersCount is used only to build the presenter, while callback goes to the base class and to
 * every dialog opened from here.
 */
class TeamTrialExtensionRejectedDialog(
    private val membersCount: Int,
    private val callback: NavigationCallback
) : BaseTeamTrialExpiredDialog<TeamTrialExtensionRejectedPresenter>(callback),
    TeamTrialExtensionRejectedView {

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: TeamTrialExtensionRejectedDialogBinding

    /**
     * The lambda calls getString, so it needs an attached context when moxyPresenter creates the
     * presenter.
     */
    override val presenter: TeamTrialExtensionRejectedPresenter by moxyPresenter {
        TeamTrialExtensionRejectedPresenter(
            membersCount, getString(R.string.stripe_checkout_url_domain)
        )
    }

    // Forwards the error dialog's retry and cancel actions to the presenter.
    private val errorDialogCallback = object : OopsTrialExpiredDialog.Callback {
        override fun onRetry() {
            presenter.onErrorDialogRetryClicked()
        }

        override fun onCancel() {
            presenter.onErrorDialogCancelled()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The view returned by the base class is ignored; the binding root is returned instead.
        super.onCreateView(inflater, container, savedInstanceState)

        binding = TeamTrialExtensionRejectedDialogBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView() {
        super.initView()

        // Listeners are attached only once the lifecycle reaches STARTED, so taps before that do
        // nothing.
        lifecycleScope.launchWhenStarted {
            setupClickListeners()
        }
    }

    private fun setupClickListeners() {
        binding.buyNowButton.setOnClickListener { presenter.onBuyNowButtonClicked() }
        binding.contactUsButton.setOnClickListener { presenter.onContactUsButtonClicked() }
        binding.deactivateTeamButton.setOnClickListener { presenter.onDeactivateTeamButtonClicked() }
    }

    private fun openUrl(url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))

        // resolveActivity returns null when no installed app handles ACTION_VIEW for this URI; in
        // that case the URL is shown in an alert instead.
        if (intent.resolveActivity(requireActivity().packageManager) != null) {
            startActivity(intent)
        } else {
            AlertDialog.Builder(requireActivity())
                .setTitle(R.string.message_could_not_open_browser)
                .setMessage(url)
                .setPositiveButton(android.R.string.ok, null)
                .show()
        }
    }

    override fun openPurchaseTeamSite(username: String) {
        lifecycleScope.launchWhenStarted {
            // The resource is used as a format string, with the account management base and the
            // username as its two arguments.
            val url = getString(
                R.string.billing_address_with_email,
                BuildConfig.ACCOUNT_MANAGEMENT,
                username
            )
            openUrl(url)
        }
    }

    override fun updateBuyNowButtonState(state: ProgressButton.ButtonState) {
        lifecycleScope.launchWhenStarted {
            when (state) {
                // The buy button treats Complete like Default, so it never shows a completed
                // state.
                ProgressButton.ButtonState.CompleteState, ProgressButton.ButtonState.DefaultState -> {
                    binding.buyNowButton.setDefaultButtonState()
                }
                ProgressButton.ButtonState.IndeterminateState -> {
                    binding.buyNowButton.setIndeterminateButtonState()
                }
            }
        }
    }

    override fun updateDeactivateTeamButtonState(state: ProgressButton.ButtonState) {
        lifecycleScope.launchWhenStarted {
            when (state) {
                ProgressButton.ButtonState.CompleteState -> {
                    // The listener is set before the switch to the complete state, so
                    // presenter.onDeactivateTeamCompleted is wired when that state is reached.
                    binding.deactivateTeamButton.setOnCompleteListener { presenter.onDeactivateTeamCompleted() }
                    binding.deactivateTeamButton.setCompleteButtonState(false)
                }
                ProgressButton.ButtonState.DefaultState -> {
                    // Default and Indeterminate replace the listener with an empty one, so a
                    // completion handler left from an earlier Complete state cannot call the
                    // presenter.
                    binding.deactivateTeamButton.setOnCompleteListener { }
                    binding.deactivateTeamButton.setDefaultButtonState()
                }
                ProgressButton.ButtonState.IndeterminateState -> {
                    binding.deactivateTeamButton.setOnCompleteListener { }
                    binding.deactivateTeamButton.setIndeterminateButtonState()
                }
            }
        }
    }

    override fun openSupportSitePage() {
        lifecycleScope.launchWhenStarted {
            openUrl(getString(R.string.support_new_request_url))
        }
    }

    override fun openStripeSitePage(checkoutPageUrl: String) {
        lifecycleScope.launchWhenStarted {
            openUrl(checkoutPageUrl)
        }
    }

    override fun navigateToChooseTeamPlanScreen() {
        lifecycleScope.launchWhenStarted {
            // The plan overview dialog is shown, the callback is told, and only then is this
            // dialog dismissed.
            PremiumTrialExpiredPlanOverviewDialog(
                ProFeatureCatalog.Feature.ChoosePlanSource.TRIAL_EXPIRED,
                callback = callback
            ).show(
                requireActivity().supportFragmentManager, "PremiumTrialExpiredPlanOverviewDialogTag"
            )

            callback.onChoosePlanRequested()
            dismiss()
        }
    }

    override fun navigateBack() {
        lifecycleScope.launchWhenStarted {
            // Going back replaces this dialog with the clarification dialog, which receives the
            // same callback.
            ExpiredTrialClarificationDialog(callback).show(
                requireActivity().supportFragmentManager, "ExpiredTrialClarificationDialogTag"
            )

            dismiss()
        }
    }

    override fun navigateToErrorDialog() {
        lifecycleScope.launchWhenStarted {
            // The error dialog opens on top without dismissing this one, and its retry and cancel
            // actions go back to the presenter through errorDialogCallback.
            OopsTrialExpiredDialog(errorDialogCallback).show(
                requireActivity().supportFragmentManager,
                "OopsTrialExpiredDialogTag"
            )
        }
    }

    companion object {

    }
}
