/*
 * Declares a step that takes a finished Play services task and returns a next value.
 */
package listeners

import com.google.android.gms.tasks.Task

interface TaskContinuation {
    fun then(task: Task<*>): Any?
}
