/*
 * Exposes the Play services main-thread executor to Java as a static field through JvmField.
 */
package K6

import com.google.android.gms.tasks.TaskExecutors
import java.util.concurrent.Executor

/** The executors task listeners run on; [a] is the main thread. */
object i_2 {
    @JvmField
    val a: Executor = TaskExecutors.MAIN_THREAD
}
