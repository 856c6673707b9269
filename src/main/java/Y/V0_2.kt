/*
 * Returns an app update manager passed through o7.f_2, choosing a fake or a real one by a system
 * property that is read on every call. Synchronized keeps two callers from creating two fakes.
 */
package Y

import android.content.Context
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager

/** Play's update manager. */
object V0_2 {
    /**
     * Kept for the process once created, so every fake request returns the same instance.
     */
    private var fake: FakeAppUpdateManager? = null

    /**
     * The Play Store is the host of the update; with the setting reporter.appupdate.fake=true,
     * Play's own FakeAppUpdateManager (one for the process) stands in for it.
     */
    @JvmStatic
    @Synchronized
    fun i(context: Context): AppUpdateManager = o7.f_2(
        if (System.getProperty("reporter.appupdate.fake") == "true") {
            fake ?: FakeAppUpdateManager(context.applicationContext).also { fake = it }
        } else {
            AppUpdateManagerFactory.create(context.applicationContext)
        },
    )
}
