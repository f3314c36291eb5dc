/*
 * A checkable ViewFlipper that shows its front child when unchecked and its back child when
 * checked. Animated changes start a flip-to-back or flip-to-front animation, built by the factory
 * with a listener that calls setDisplaySide. Unanimated changes switch the child at once. The
 * checked flag is updated immediately in both paths.
 */
package com.server.auditor.ssh.client.fragments.hostngroups

import android.content.Context
import android.util.AttributeSet
import android.view.animation.Animation
import android.widget.Checkable
import android.widget.ViewFlipper
import com.server.auditor.ssh.client.R

class SwivelCheckView(context: Context, attrs: AttributeSet) : ViewFlipper(context, attrs),
    Checkable {

    /**
     * A lambda rather than a value, because the view's width is zero until layout.
     */
    private val halfWidthProvider = { width * 0.5f }
    private val displaySideListener: (DisplaySide) -> Unit = { side -> setDisplaySide(side) }

    private val showBackAnimation: Animation =
        SwivelAnimationFactory.createFlipToBackAnimation(halfWidthProvider, displaySideListener)
    private val showFrontAnimation: Animation =
        SwivelAnimationFactory.createFlipToFrontAnimation(halfWidthProvider, displaySideListener)

    private var checked = false

    init {
        inflate(context, R.layout.merge_swivel_check, this)
    }

    override fun isChecked() = checked

    fun setChecked(checked: Boolean, animate: Boolean = true) {
        if (animate) {
            setChecked(checked)
        } else {
            // Without animation, checked maps to BACK and unchecked to FRONT, and the child
            // changes right away.
            val displaySide = if (checked) DisplaySide.BACK else DisplaySide.FRONT
            setDisplaySide(displaySide)
            this.checked = checked
        }
    }

    override fun setChecked(checked: Boolean) {
        // An unchanged state returns early, so the same animation is never restarted.
        if (checked == this.checked) return
        if (checked) {
            this.checked = true
            startAnimation(showBackAnimation)
        } else {
            this.checked = false
            startAnimation(showFrontAnimation)
        }
    }

    override fun toggle() {
        setChecked(!checked)
    }

    private fun setDisplaySide(side: DisplaySide) {
        if (displayedChild == side.viewFlipperChildIndex) return
        displayedChild = side.viewFlipperChildIndex
    }
}
