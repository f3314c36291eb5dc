/*
 * Runs the start screen for an account whose subscription has expired, turning user and result
 * events into calls on a Moxy presenter built from the navigation arguments, and carrying out that
 * presenter's view commands. A command can open an account-fetching activity, navigate to the plan
 * chooser, or finish the host activity. Each command waits until the fragment is started. Back
 * presses are caught from attach to detach and sent to the presenter.
 */
package com.server.auditor.ssh.client.fragments.team

import android.app.Activity.RESULT_CANCELED
import android.content.Context
import android.content.Intent
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.navigation.FetchingAccountActivity
import com.server.auditor.ssh.client.presenters.teamtrial.ExpiredSubscriptionStartPresenter
import com.server.auditor.ssh.client.view.ExpiredSubscriptionStartView
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

class ExpiredSubscriptionStartFragment: MvpAppCompatFragment(R.layout.expired_subscription_start_fragment_layout),
                                        ExpiredSubscriptionStartView {

    private val args: ExpiredSubscriptionStartFragmentArgs by navArgs()

    private val presenter by moxyPresenter {
        ExpiredSubscriptionStartPresenter(args.isNeedFetchAccountDetails, args.isNeedShowBasicPlan)
    }

    /**
     * Registered while the fragment is being constructed, since the Activity Result API needs
     * registration before the fragment is created.
     */
    private val activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            result: ActivityResult ->
        onFetchAccountScreenResultReceived(result.resultCode)
    }

    private lateinit var onBackPressedCallback: OnBackPressedCallback

    private fun onFetchAccountScreenResultReceived(resultCode: Int) {
        // A canceled result counts as an expired subscription, and every other result code counts
        // as active.
        when (resultCode) {
            RESULT_CANCELED -> presenter.onAccountHasExpiredSubscription()
            else -> presenter.onAccountHasActiveSubscription()
        }
    }

    override fun finishScreen() {
        // launchWhenStarted suspends until the lifecycle reaches STARTED, so a command issued
        // while the fragment is stopped runs once it is started again.
        lifecycleScope.launchWhenStarted {
            requireActivity().finish()
        }
    }

    override fun showFetchingAccountScreen() {
        lifecycleScope.launchWhenStarted {
            activityResultLauncher.launch(Intent(requireActivity(), FetchingAccountActivity::class.java))
        }
    }

    override fun navigateToChoosePlanScreen(showBasicPlan: Boolean) {
        lifecycleScope.launchWhenStarted {
            val action = ExpiredSubscriptionStartFragmentDirections.actionExpiredSubscriptionStartFragmentToChoosePlanFragment(
                showBasicPlan
            )
            findNavController().navigate(action)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The callback is tied to this fragment as lifecycle owner, and onDetach removes it
        // explicitly.
        onBackPressedCallback =
            requireActivity().onBackPressedDispatcher.addCallback(this, false) {
                presenter.onEmptyAction()
            }
        onBackPressedCallback.isEnabled = true
    }

    override fun onDetach() {
        onBackPressedCallback.remove()
        super.onDetach()
    }

}
