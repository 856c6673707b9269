package results

import kyc2.ResultData
import network.ExceptionResult
import network.SuccessAndLoadingResult
import network.SuccessResult
import network.ViewState

/** A view state as the screen's result: data (also data still loading), loading, or the failure. */
@Suppress("UNCHECKED_CAST")
fun <T> ViewState<*>.toResultData(): ResultData<T> = when (this) {
    is SuccessResult -> ResultData.Success(data as T)
    is SuccessAndLoadingResult -> ResultData.Success(data as T)
    is ExceptionResult -> ResultData.Error(exception)
    else -> ResultData.Loading
}
