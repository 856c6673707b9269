/*
 * Completion callback for the task that deletes the push token: a failed task logs a warning with
 * its exception, and success does nothing.
 */
package messaging

import app.startup.AppStartupManager
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import timber.log.Timber

/** Told when the push token taken at sign-out is deleted; kind is kept from the call site. */
class TokenDeletionListener(
    private val owner: AppStartupManager,
    private val token: String,
    private val kind: Int,
) : OnCompleteListener<Void> {
    override fun onComplete(task: Task<Void>) {
        if (!task.isSuccessful) Timber.w(task.exception, "push token not deleted")
    }
}
