/*
 * Spins by rotating the whole view around its centre with one linear, endlessly repeating
 * RotateAnimation. The indeterminate drawable is also set as background, so the rotating view
 * displays it. Becoming visible starts the spin and going GONE or INVISIBLE clears it.
 * startLoading and stopLoading drive the same animation directly.
 */
package com.sybelio.library.takevideo.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ProgressBar

class TakeVideoProgressBar(context: Context, attributeSet: AttributeSet): ProgressBar(context, attributeSet) {
    /**
     * Pivots of 0.5 relative to self place the rotation centre in the middle of the view.
     */
    private val rotateAnimation = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)


    override fun setIndeterminateDrawable(d: Drawable) {
        super.setIndeterminateDrawable(d)
        setBackgroundDrawable(d)
    }

    /**
     * Set loading duration
     */
    fun setLoadingDuration(duration: Int) {
        // Values of 0 or less are ignored, keeping the previous duration of 1000 ms by default.
        if (duration > 0) {
            rotateAnimation.duration = duration.toLong()
        }
    }

    override fun setVisibility(visibility: Int) {
        // Acting only on a real change means repeated VISIBLE calls do not restart the spin from
        // 0°.
        if (getVisibility() != visibility) {
            super.setVisibility(visibility)
            if (visibility == View.GONE || visibility == View.INVISIBLE) {
                clearAnimation()
            } else {
                startAnimation(rotateAnimation)
            }
        }
    }

    /**
     * Start loading the animation.
     */
    fun startLoading() {
        startAnimation(rotateAnimation)
    }

    /**
     * Stop loading the animation.
     */
    fun stopLoading() {
        clearAnimation()
    }

    /**
     * Init runs after the property initializer, so rotateAnimation exists here; it is set to one
     * full turn per 1000 ms, restarting forever.
     */
    init {
        rotateAnimation.interpolator = LinearInterpolator()
        rotateAnimation.duration = 1000
        rotateAnimation.repeatCount = Animation.INFINITE
        rotateAnimation.repeatMode = Animation.RESTART
    }
}
