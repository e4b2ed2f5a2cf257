/*
 * Helpers that start ViewPropertyAnimator animations on a view; each sets its starting value, then
 * returns at once without waiting for the animation.
 */
package com.example.app.utils

import android.view.View

object AnimationUtils {
    fun fadeIn(view: View, duration: Long = 300) {
        view.alpha = 0f
        view.animate().alpha(1f).setDuration(duration).start()
    }

    fun slideUp(view: View, duration: Long = 300) {
        // Starts the view one full height of itself below its place; a view not yet laid out has
        // height 0 and so does not move.
        view.translationY = view.height.toFloat()
        view.animate().translationY(0f).setDuration(duration).start()
    }

    /**
     * Scales to 110% over 100 ms, then back to 100% over 100 ms, and calls onComplete only after
     * the second step ends.
     */
    fun bounceAnimation(view: View, onComplete: (() -> Unit)? = null) {
        view.animate()
            .scaleX(1.1f)
            .scaleY(1.1f)
            .setDuration(100)
            .withEndAction {
                view.animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(100)
                    .withEndAction { onComplete?.invoke() }
                    .start()
            }
            .start()
    }
}
