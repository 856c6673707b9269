/*
 * Sets each newly created activity's requested orientation from one flag. With rotation allowed,
 * the orientation is left unspecified so the system chooses; otherwise it is fixed to portrait.
 * Three activity types are passed over and keep whatever orientation they set themselves. Only the
 * created callback does anything; the other callbacks are empty.
 */
package app.lifecycle

import android.app.Activity
import android.app.Application
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
import android.os.Bundle
import com.galvodor.reporter.ui.AppDeepLinkActivity
import com.mixpanel.android.mpmetrics.MixpanelNotificationRouteActivity
import com.mixpanel.android.takeoverinapp.TakeoverInAppActivity

class OrientationLifecycleCallbacks(private val allowRotation: Boolean) : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // This runs while the activity is being created, so the orientation is already set when
        // the activity is first shown.
        if (activity !is AppDeepLinkActivity && activity !is TakeoverInAppActivity && activity !is MixpanelNotificationRouteActivity) {
            val o = if (allowRotation) {
                SCREEN_ORIENTATION_UNSPECIFIED
            } else {
                SCREEN_ORIENTATION_PORTRAIT
            }
            activity.requestedOrientation = o
        }
    }

    /**
     * Does nothing; the orientation is set only in onActivityCreated.
     */
    override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
        /* no-op */
    }

    override fun onActivityResumed(activity: Activity) {
        /* no-op */
    }

    override fun onActivityPaused(activity: Activity) {
        /* no-op */
    }

    override fun onActivityStopped(activity: Activity) {
        /* no-op */
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        /* no-op */
    }

    override fun onActivityDestroyed(activity: Activity) {
        /* no-op */
    }
}
