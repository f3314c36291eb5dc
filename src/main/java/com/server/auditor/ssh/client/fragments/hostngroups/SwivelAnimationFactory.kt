package com.server.auditor.ssh.client.fragments.hostngroups

import android.graphics.Camera
import android.view.animation.Animation
import android.view.animation.Transformation

/**
 * Flips of a SwivelCheckView: a half turn about the vertical line through its middle; when the
 * view stands edge-on, half-way through, the given side is shown.
 */
object SwivelAnimationFactory {

    private const val DURATION_MS = 300L

    fun createFlipToBackAnimation(halfWidth: () -> Float, onSide: (DisplaySide) -> Unit): Animation =
        SwivelAnimation(halfWidth, onSide, DisplaySide.BACK, 1f)

    fun createFlipToFrontAnimation(halfWidth: () -> Float, onSide: (DisplaySide) -> Unit): Animation =
        SwivelAnimation(halfWidth, onSide, DisplaySide.FRONT, -1f)

    private class SwivelAnimation(
        private val halfWidth: () -> Float,
        private val onSide: (DisplaySide) -> Unit,
        private val side: DisplaySide,
        private val direction: Float
    ) : Animation() {
        private val camera = Camera()
        private var sideShown = false

        init {
            duration = DURATION_MS
        }

        override fun initialize(width: Int, height: Int, parentWidth: Int, parentHeight: Int) {
            super.initialize(width, height, parentWidth, parentHeight)
            sideShown = false
        }

        override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
            if (interpolatedTime >= 0.5f && !sideShown) {
                sideShown = true
                onSide(side)
            }
            // 0 to 90 degrees on the old side, then -90 to 0 on the new one
            val degrees = 180f * if (interpolatedTime < 0.5f) interpolatedTime else interpolatedTime - 1f
            val matrix = t.matrix
            camera.save()
            camera.rotateY(direction * degrees)
            camera.getMatrix(matrix)
            camera.restore()
            val pivot = halfWidth()
            matrix.preTranslate(-pivot, 0f)
            matrix.postTranslate(pivot, 0f)
        }
    }
}
