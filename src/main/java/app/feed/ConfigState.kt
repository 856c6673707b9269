package app.feed

import com.valbeto.features.feed.data.AwsData

/** Where the app config fetch stands (usecase.GetConfigUseCase). */
enum class ConfigState { LOADING, SUCCESS, ERROR }

/** The data of a successful config fetch: the upload settings and the feed's refresh interval. */
data class ConfigDataSuccessed(
    val awsData: AwsData,
    val refreshInterval: Long,
)
