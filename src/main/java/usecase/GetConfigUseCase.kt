/*
 * Each invoke returns a new LiveData that emits LOADING, then either SUCCESS with the aws data and
 * the refresh threshold, or ERROR with the exception.
 */
package usecase

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import app.feed.ConfigDataSuccessed
import app.feed.ConfigState
import app.feed2.FeedApi
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.flow

/** One state of the config fetch; data is ConfigDataSuccessed on SUCCESS, the failure on ERROR. */
data class ConfigResult(val state: ConfigState, val data: Any? = null)

/** Fetches the app config (GET /api/1.0/reporter/config) each time it is observed anew. */
class GetConfigUseCase(private val feedApi: FeedApi) {
    operator fun invoke(): LiveData<ConfigResult> = flow {
        emit(ConfigResult(ConfigState.LOADING))
        val result = try {
            // Only the response's data part is read; its two fields feed ConfigDataSuccessed.
            val config = feedApi.getConfig().data
            ConfigResult(
                ConfigState.SUCCESS,
                ConfigDataSuccessed(config.awsData, config.newsFeedConfig.screenAutoRefreshThresholdInMs),
            )
        } catch (e: CancellationException) {
            // Cancellation is rethrown so it stops the flow instead of showing as ERROR.
            throw e
        } catch (e: Exception) {
            ConfigResult(ConfigState.ERROR, e)
        }
        emit(result)
    }.asLiveData()
}
