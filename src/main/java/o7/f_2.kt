/*
 * Wraps Play's AppUpdateManager, delegating all its members to manager, and exposes its
 * update-info task through a small wrapper that adds success listeners.
 */
package o7

import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import java.util.concurrent.Executor

/** Play's update manager as the app holds it; [a] asks for the update info. */
class f_2(val manager: AppUpdateManager) : AppUpdateManager by manager {
    fun a(): InfoTask = InfoTask(manager.appUpdateInfo)

    class InfoTask(private val task: Task<AppUpdateInfo>) {
        // Each call returns a new wrapper around the task that addOnSuccessListener returns, so
        // calls can be chained.
        fun d(executor: Executor, listener: OnSuccessListener<in AppUpdateInfo>) =
            InfoTask(task.addOnSuccessListener(executor, listener))
    }
}
