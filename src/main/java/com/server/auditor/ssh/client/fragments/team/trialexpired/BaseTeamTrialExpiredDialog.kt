package com.server.auditor.ssh.client.fragments.team.trialexpired

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.server.auditor.ssh.client.contracts.teamtrial.CloseableInitView
import com.server.auditor.ssh.client.navigation.NavigationCallback
import com.server.auditor.ssh.client.presenters.teamtrial.BaseTeamTrialExpiredPresenter
import moxy.MvpBottomSheetDialogFragment

abstract class BaseTeamTrialExpiredDialog<P : BaseTeamTrialExpiredPresenter<out CloseableInitView>>(
    private val callback: NavigationCallback
) : MvpBottomSheetDialogFragment(), CloseableInitView {

    protected abstract val presenter: P

    override fun initView() {
        lifecycleScope.launchWhenStarted {
            observePresenterStatus()
        }
    }

    private fun observePresenterStatus() {
        // Only "failed", "offline" and "success" trigger presenter calls; "processing", an empty
        // status and any other value do nothing. With this fragment as the owner, updates arrive
        // only while it is active and stop once it is destroyed.
        presenter.status.observe(this) { status ->
            when (status) {
                "failed", "offline" -> presenter.onTrialError()
                "success" -> presenter.onTrialSuccess()
                "processing", "" -> Unit
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = NoBackBaseTrialDialog(requireContext(), theme)
        isCancelable = false
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        val bottomSheet = dialog.behavior
        bottomSheet.isHideable = false
        bottomSheet.skipCollapsed = false
        bottomSheet.isDraggable = false
        bottomSheet.state = BottomSheetBehavior.STATE_EXPANDED
        return dialog
    }

    // Back press is ignored so the dialog can only be closed through its actions.
    private class NoBackBaseTrialDialog(context: Context, theme: Int) : BottomSheetDialog(context, theme) {
        override fun onBackPressed() {}
    }

    override fun closeFlow() {
        // This runs only once the fragment is at least started, so navigation and dismissal never
        // happen while it is stopped. The opener learns that the flow ended before the dialog goes
        // away.
        lifecycleScope.launchWhenStarted {
            callback.onDismissed()
            dismiss()
        }
    }
}
