/*
 * Sends touch events to one of two handlers, chosen by an integer mode. The untyped owner is cast
 * to the type that mode expects, so an owner of the wrong type throws a ClassCastException.
 */
package app.mixpanel

import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import app.feed.resume.getLocationOnScreen
import com.skydoves.balloon.Balloon

// Mode 0 forwards touches to the payout view model's gesture detector; any other mode handles balloon dismissal.
class BalloonTouchListener(
    val owner: Any,
    val mode: Int
) : View.OnTouchListener {

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        return when (mode) {
            0 -> {
                val model = owner as PayoutViewModel
                model.touchHandler.gestureDetector.onTouchEvent(event)
            }

            else -> {
                val balloon = owner as Balloon
                // Both branches below consume the event. An ACTION_UP counts only when its raw x
                // lies left of the frame's on-screen left edge, or right of that edge plus the
                // frame's measured width. The vertical position is never checked.
                if (event.action == MotionEvent.ACTION_OUTSIDE) {
                    if (balloon.w.w) balloon.c()
                } else if (balloon.w.x && event.action == MotionEvent.ACTION_UP &&
                    ((balloon.x.C as FrameLayout).getLocationOnScreen().x > event.rawX ||
                    (balloon.x.C as FrameLayout).getLocationOnScreen().x +
                    (balloon.x.C as FrameLayout).measuredWidth < event.rawX)
                ) {
                    if (balloon.w.w) balloon.c()
                } else {
                    // Any other event stays unconsumed, so other handlers can still receive it.
                    return false
                }
                return true
            }
        }
    }
}
