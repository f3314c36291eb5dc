/*
 * Shows the dialog for an expired team trial, with a buy-now button and a skip button whose clicks
 * go straight to the presenter. The presenter answers through the view methods here. It can switch
 * the buy-now button between default and progress looks, open a browser at a checkout or billing
 * address, or swap this dialog for a clarification dialog. The binding is set in onCreateView, and
 * each later view update runs in a coroutine that waits until the dialog is started.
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
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.binding.PreviewTrialExpiredDialogBinding
import com.server.auditor.ssh.client.contracts.teamtrial.PreviewTrialExpiredView
import com.server.auditor.ssh.client.navigation.NavigationCallback
import com.server.auditor.ssh.client.presenters.teamtrial.PreviewTrialExpiredDialogPresenter
import com.server.auditor.ssh.client.widget.ProgressButton
import moxy.ktx.moxyPresenter

class PreviewTrialExpiredDialog(private val callback: NavigationCallback) :
    BaseTeamTrialExpiredDialog<PreviewTrialExpiredDialogPresenter>(callback),
    PreviewTrialExpiredView {

    companion object

    /**
     * Assigned in onCreateView, so touching it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: PreviewTrialExpiredDialogBinding

    /**
     * Moxy creates the presenter lazily for this dialog and passes it the checkout domain read
     * from resources.
     */
    override val presenter by moxyPresenter {
        PreviewTrialExpiredDialogPresenter(
            getString(R.string.stripe_checkout_url_domain)
        )
    }

    override fun updateBuyNowButtonState(state: ProgressButton.ButtonState) {
        // launchWhenStarted holds the update until the dialog is started, so a presenter call made
        // while it is stopped does not touch views at once.
        lifecycleScope.launchWhenStarted {
            when (state) {
                // CompleteState gets the same look as DefaultState, and only IndeterminateState
                // shows progress.
                ProgressButton.ButtonState.CompleteState,
                ProgressButton.ButtonState.DefaultState -> binding.buyNowButton.setDefaultButtonState()
                ProgressButton.ButtonState.IndeterminateState -> binding.buyNowButton.setIndeterminateButtonState()
            }
        }
    }

    override fun openTrialClarificationDialog() {
        lifecycleScope.launchWhenStarted {
            val trialClarificationDialog =
                ExpiredTrialClarificationDialog(callback)
            // Shown on the activity's fragment manager rather than this dialog's child manager, so
            // it stays up after the dismiss below.
            trialClarificationDialog.show(
                requireActivity().supportFragmentManager,
                "ExpiredTrialClarificationDialogTag"
            )
            dismiss()
        }
    }

    override fun openPurchaseTeamSitePage(username: String) {
        lifecycleScope.launchWhenStarted {
            // Formats the resource string with two arguments, a fixed base address and then the
            // username.
            val teamSiteAddress = getString(
                R.string.billing_address_with_email,
                "https://account.example/",
                username
            )
            openBrowser(teamSiteAddress)
        }
    }

    private fun attachClickListeners() {
        binding.buyNowButton.setOnClickListener {
            onBuyNowButtonClick(it)
        }

        binding.skipButton.setOnClickListener {
            onSkipButtonClick(it)
        }
    }

    private fun onBuyNowButtonClick(view: View) {
        presenter.onBuyNowButtonClicked()
    }

    private fun onSkipButtonClick(view: View) {
        presenter.onSkipButtonClicked()
    }

    private fun openBrowser(url: String) {
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // resolveActivity returns null when no installed app handles ACTION_VIEW for this URL, and
        // then an alert shows the URL instead.
        if (browserIntent.resolveActivity(requireActivity().packageManager) != null) {
            startActivity(browserIntent)
        } else {
            AlertDialog.Builder(requireActivity())
                .setTitle(R.string.message_could_not_open_browser)
                .setMessage(url)
                .setPositiveButton(android.R.string.ok, null)
                .show()
        }
    }

    override fun openStripeSitePage(checkoutPageUrl: String) {
        lifecycleScope.launchWhenStarted {
            openBrowser(checkoutPageUrl)
        }
    }

    override fun initView() {
        super.initView()

        // Click listeners are attached only once the dialog is started, because the binding must
        // already be inflated.
        lifecycleScope.launchWhenStarted {
            attachClickListeners()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflates with the dialog's own layoutInflater rather than the passed inflater, and the
        // view returned by super is discarded.
        binding = PreviewTrialExpiredDialogBinding.inflate(layoutInflater)
        return binding.root
    }
}
