/*
 * Wraps PagingRequestHelper's listener and request interfaces so Kotlin lambdas can be passed
 * directly, each through an anonymous object that forwards to the lambda. It also exposes the
 * helper's status reports as a LiveData of UI states.
 */
package androidx.paging

import androidx.annotation.AnyThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import network.ErrorResult
import network.ReferralUiState
import network.ResultIdle
import network.ResultLoading

fun PagingRequestHelper.addListener(listener: (PagingRequestHelper.StatusReport) -> Unit) {
    addListener(object : PagingRequestHelper.Listener {
        override fun onStatusChange(report: PagingRequestHelper.StatusReport) {
            listener(report)
        }
    })
}

@AnyThread
fun PagingRequestHelper.runIfNotRunning(
    type: PagingRequestHelper.RequestType,
    request: (PagingRequestHelper.Request.Callback) -> Unit
): Boolean {
    // The Boolean comes straight from the helper's own runIfNotRunning, and the lambda receives
    // whatever callback the helper passes to run.
    return runIfNotRunning(type, object : PagingRequestHelper.Request {
        override fun run(callback: PagingRequestHelper.Request.Callback) {
            request(callback)
        }
    })
}

fun PagingRequestHelper.createStatusLiveData(): LiveData<ReferralUiState> {
    val liveData = MutableLiveData<ReferralUiState>()
    addListener(object : PagingRequestHelper.Listener {
        override fun onStatusChange(report: PagingRequestHelper.StatusReport) {
            // Running is checked before error, so a report with one running and one failed type
            // yields ResultLoading.
            liveData.postValue(
                when {
                report.hasRunning() -> ResultLoading
                report.hasError() -> ErrorResult(report.getErrorMessage())
                else -> ResultIdle
            })
        }
    })
    // Holds no value until the first report is posted.
    return liveData
}

// First error reported for any request type, or null if none failed.
private fun PagingRequestHelper.StatusReport.getErrorMessage(): Throwable? =
        PagingRequestHelper.RequestType.values().mapNotNull {
            // Types are scanned in enum order, so the earliest failed type's error wins.
            getErrorFor(it)
        }.firstOrNull()
