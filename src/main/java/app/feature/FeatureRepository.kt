package app.feature

import app.analytics.AnalyticsTracker
import app.config.RemoteConfig
import app.feature.data.FeatureLocalDataSource
import app.feature.data.FeatureMapper
import app.feature.data.FeatureRemoteDataSource
import app.preferences.UserPreferences
import app.session.SessionManager

/** The app's features: stored and remote, read for the session's user, with remote config. */
class FeatureRepository(
    val localDataSource: FeatureLocalDataSource,
    val remoteDataSource: FeatureRemoteDataSource,
    val mapper: FeatureMapper,
    val sessionManager: SessionManager,
    val analyticsTracker: AnalyticsTracker,
    val userPreferences: UserPreferences,
    val remoteConfig: RemoteConfig,
)
