/*
 * Bottom sheet that shows the message text with confirm and cancel buttons. Each button reports
 * its answer to the listener and then dismisses the sheet, so onConfirm or onCancel always comes
 * before onDismiss. Closing the sheet any other way reaches only onDismiss, which tells the
 * listener the sheet is gone whatever the answer.
 */
package com.server.auditor.ssh.client.fragments

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.navigation.InAppMessage

/** Asks the user to grant access for a key-exchange message; reports the answer and the dismissal. */
class GrantAccessBottomSheetDialogFragment(
    private val inAppMessage: InAppMessage,
    private val listener: GrantAccessListener
) : BottomSheetDialogFragment() {

    interface GrantAccessListener {
        fun onConfirm(inAppMessage: InAppMessage)
        fun onCancel(inAppMessage: InAppMessage)
        fun onDismiss(inAppMessage: InAppMessage)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.grant_access_sheet_router, container, false)
        view.findViewById<TextView>(R.id.message_text).text = inAppMessage.text
        view.findViewById<View>(R.id.confirm_button).setOnClickListener {
            listener.onConfirm(inAppMessage)
            // dismiss comes after the answer, so the listener's onDismiss sees a message that has
            // already been answered.
            dismiss()
        }
        view.findViewById<View>(R.id.cancel_button).setOnClickListener {
            listener.onCancel(inAppMessage)
            dismiss()
        }
        return view
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the base class has closed the dialog, for every kind of dismissal.
        listener.onDismiss(inAppMessage)
    }
}
