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
    private val localDataSource: FeatureLocalDataSource,
    private val remoteDataSource: FeatureRemoteDataSource,
    private val mapper: FeatureMapper,
    private val sessionManager: SessionManager,
    private val analyticsTracker: AnalyticsTracker,
    private val userPreferences: UserPreferences,
    private val remoteConfig: RemoteConfig,
)
