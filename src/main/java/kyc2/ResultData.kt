/*
 * Loading and Error use Nothing as their type, so through covariance they fit any ResultData<T>.
 */
package kyc2

/** A load's or submit's outcome as the screen observes it. */
sealed class ResultData<out T> {
    data class Success<out T>(val data: T) : ResultData<T>()
    object Loading : ResultData<Nothing>()
    data class Error(val exception: Throwable) : ResultData<Nothing>()
}
