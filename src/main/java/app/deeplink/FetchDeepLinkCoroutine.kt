/*
 * Resolves a link through BranchLinkFetchTask and maps the outcome to a ReferringParamsResult.
 * Success carries the data object, an exception is logged and gives null params, and any other
 * result type throws IllegalStateException.
 */
package app.deeplink

import android.content.Context
import kotlinx.coroutines.CoroutineDispatcher
import network.ExceptionResult
import network.SuccessResult
import logging.Logger

suspend fun fetchDeepLink(appContext: Context, ioDispatcher: CoroutineDispatcher, url: String): ReferringParamsResult {
  val task = BranchLinkFetchTask(appContext, BranchSdkManager.branchKey, ioDispatcher)
  val result = task.executeSafely(url)

  return when (result) {
    is SuccessResult -> {
      ReferringParamsResult(result.data)
    }

    is ExceptionResult -> {
      Logger.logError("deeplink_exception", result.exception.message, result.exception)
      ReferringParamsResult(null)
    }

    else -> {
      throw IllegalStateException()
    }
  }

}
