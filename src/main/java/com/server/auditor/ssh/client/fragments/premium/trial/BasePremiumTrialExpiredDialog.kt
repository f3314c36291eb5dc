/*
 * Base bottom sheet for the expired-trial flow that the user cannot dismiss, and that passes
 * account fetch results to its presenter. Once the fragment has started, initView observes the
 * presenter's bulk account result. Each string state is turned into a success or failure call on
 * the presenter. The sheet is built fully expanded, with hiding, dragging, outside taps, cancel
 * and back all disabled, so it is closed through closeFlow. closeFlow notifies the navigation
 * callback before dismissing.
 */
package com.server.auditor.ssh.client.fragments.premium.trial

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.server.auditor.ssh.client.navigation.NavigationCallback
import com.server.auditor.ssh.client.presenters.premium.trial.BasePremiumTrialExpiredPresenter
import com.server.auditor.ssh.client.view.ProgressFlowView
import moxy.MvpBottomSheetDialogFragment

abstract class BasePremiumTrialExpiredDialog<P : BasePremiumTrialExpiredPresenter<*>>(
    private val callback: NavigationCallback
) : MvpBottomSheetDialogFragment(), ProgressFlowView {

    protected abstract val presenter: P

    override fun initView() {
        lifecycleScope.launchWhenStarted {
            observeTrialState()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The fragment's own flag too: the fragment applies it to the dialog after this.
        isCancelable = false
        return BackBlockingDialog(requireContext(), theme).apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            behavior.apply {
                isHideable = false
                skipCollapsed = false
                isDraggable = false
                state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    override fun closeFlow() {
        // Waiting for STARTED keeps dismiss from running after state is saved, where it would
        // throw. The callback is told first.
        lifecycleScope.launchWhenStarted {
            callback.onDismissed()
            dismiss()
        }
    }

    private fun observeTrialState() {
        presenter.getBulkAccountResult().observe(this) { result ->
            handleTrialState(result)
        }
    }

    private fun handleTrialState(state: String?) {
        // Any other value, null included, is ignored.
        when (state) {
            "success" -> presenter.onFetchAccountDetailsSuccess()
            "offline", "failed" -> presenter.onFetchAccountDetailsFailed()
        }
    }

    class BackBlockingDialog(context: Context, theme: Int) : BottomSheetDialog(context, theme) {
        // The back button is ignored so the dialog cannot be dismissed with it.
        override fun onBackPressed() {}
    }
}
