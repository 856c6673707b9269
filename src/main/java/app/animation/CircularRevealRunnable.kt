/*
 * Makes a view visible when run and grows a circular reveal on it from zero to a radius equal to
 * its larger side, over the given duration.
 */
package app.animation

import android.view.View
import android.view.ViewAnimationUtils
import kotlin.math.max

class CircularRevealRunnable(private val view: View, private val duration: Long) : Runnable {

    override fun run() {
        // A detached view is skipped entirely, so its visibility and drawing stay as they were.
        if (view.isAttachedToWindow) {
            view.visibility = View.VISIBLE
            ViewAnimationUtils.createCircularReveal(
                view,
                (view.left + view.right) / 2,
                (view.top + view.bottom) / 2,
                0f,
                max(view.width, view.height).toFloat()
            ).apply {
                duration = this@CircularRevealRunnable.duration
                start()
            }
        }
    }
}
