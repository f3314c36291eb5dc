/*
 * Shows a bottom sheet for a failed team trial request that the user can only leave by choosing
 * retry or cancel. Button clicks go to the presenter, which answers by calling retryLastRequest or
 * cancelTrialExtension on this view. Each of those tells the opener's callback the choice and then
 * dismisses the dialog.
 */
package com.server.auditor.ssh.client.fragments.team.trialexpired

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.server.auditor.ssh.client.binding.DialogOopsTrialExpiredBinding
import com.server.auditor.ssh.client.contracts.teamtrial.TeamTrialActionsView
import com.server.auditor.ssh.client.presenters.teamtrial.OopsTrialExpiredPresenter
import moxy.MvpBottomSheetDialogFragment
import moxy.ktx.moxyPresenter

class OopsTrialExpiredDialog(
    private val callback: Callback
) : MvpBottomSheetDialogFragment(), TeamTrialActionsView {

    companion object

    private val presenter: OopsTrialExpiredPresenter by moxyPresenter { OopsTrialExpiredPresenter() }

    private lateinit var binding: DialogOopsTrialExpiredBinding

    /**
     * The buttons only report clicks; the presenter decides the outcome and calls back into this
     * view. The listeners read binding, so they rely on onCreateView having inflated it first.
     */
    override fun initView() {
        lifecycleScope.launchWhenStarted {
            with(binding) {
                cancelButton.setOnClickListener { presenter.onCancelTeamTrialButtonClick() }
                retryButton.setOnClickListener { presenter.onRetryGetTeamTrialButtonClick() }
            }
        }
    }

    /**
     * This waits until the fragment is at least started, so the dialog is never dismissed while
     * stopped. The opener hears about the retry before the dialog goes away.
     */
    override fun retryLastRequest() {
        lifecycleScope.launchWhenStarted {
            callback.onRetry()
            dismiss()
        }
    }

    override fun cancelTrialExtension() {
        lifecycleScope.launchWhenStarted {
            callback.onCancel()
            dismiss()
        }
    }

    /**
     * The sheet opens fully expanded and cannot be hidden, dragged down or closed by an outside
     * tap.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = NoBackOopsTrialDialog(requireContext(), theme)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        val bottomSheet = dialog.behavior
        bottomSheet.isHideable = false
        bottomSheet.skipCollapsed = false
        bottomSheet.isDraggable = false
        bottomSheet.state = BottomSheetBehavior.STATE_EXPANDED
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Initialises the lateinit binding that initView reads.
        binding = DialogOopsTrialExpiredBinding.inflate(layoutInflater)
        return binding.root
    }

    // Back press is ignored so the dialog can only be closed through its actions.
    private class NoBackOopsTrialDialog(context: Context, theme: Int) : BottomSheetDialog(context, theme) {
        override fun onBackPressed() {}
    }

    /**
     * The opener implements this interface to learn which action ended the dialog.
     */
    interface Callback {
        fun onRetry()
        fun onCancel()
    }
}
