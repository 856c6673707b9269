package ha

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job

/** Jobs for the request scopes. */
object C_2 {
    /** A new job with no parent. */
    @JvmStatic
    fun d(): CompletableJob = Job()
}
