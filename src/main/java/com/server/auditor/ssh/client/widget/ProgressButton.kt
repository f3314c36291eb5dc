package com.server.auditor.ssh.client.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicatorSpec
import com.google.android.material.progressindicator.IndeterminateDrawable
import com.server.auditor.ssh.client.R

/**
 * A button that shows a request's progress: its label (default), a spinner (indeterminate) or,
 * once done, its label or a check mark (complete); the complete listener runs when the complete
 * state has shown for a moment.
 */
class ProgressButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.materialButtonStyle
) : MaterialButton(context, attrs, defStyleAttr) {

    enum class ButtonState { DefaultState, IndeterminateState, CompleteState }

    private val label: CharSequence = text
    private var onComplete: () -> Unit = {}
    private val completeRunnable = Runnable { onComplete() }

    fun setOnCompleteListener(listener: () -> Unit) {
        onComplete = listener
    }

    fun setDefaultButtonState() {
        show(true, label, null)
    }

    fun setIndeterminateButtonState() {
        val spec = CircularProgressIndicatorSpec(context, null).apply {
            indicatorColors = intArrayOf(currentTextColor)
        }
        show(false, null, IndeterminateDrawable.createCircularDrawable(context, spec))
    }

    fun setCompleteButtonState(showSuccessMark: Boolean) {
        if (showSuccessMark) {
            show(false, null, ContextCompat.getDrawable(context, R.drawable.ic_checkmark_white))
        } else {
            show(false, label, null)
        }
        postDelayed(completeRunnable, COMPLETE_DURATION_MILLIS)
    }

    private fun show(enabled: Boolean, text: CharSequence?, icon: Drawable?) {
        removeCallbacks(completeRunnable)
        isEnabled = enabled
        this.text = text
        iconGravity = ICON_GRAVITY_TEXT_START
        this.icon = icon
    }

    companion object {
        private const val COMPLETE_DURATION_MILLIS = 600L
    }
}
