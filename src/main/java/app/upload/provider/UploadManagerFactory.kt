/*
 * Works as a two-mode provider whose kind is fixed by the constructor that was used. The generic
 * slots first to sixth mean different things in each mode, so get() casts each one to the type its
 * branch expects. Kind 0 returns the result of AmplifyAwsUploadManager.getInstance, and any other
 * kind builds a new FeatureRepository on each call.
 */
package app.upload.provider

import android.content.Context

import app.analytics.AnalyticsTracker
import app.config.RemoteConfig
import app.config.di.RemoteConfigProvider
import app.feature.FeatureRepository
import app.feature.data.FeatureLocalDataSource
import app.feature.data.FeatureMapper
import app.feature.data.FeatureRemoteDataSource
import app.preferences.UserPreferences
import app.session.SessionManager
import analytics.log.TechEventLogger
import app.telemetry.TechEventLoggerFactoryHolder
import app.upload.di.AmplifyModule

import com.amplifyframework.auth.cognito.AWSCognitoAuthPlugin
import com.amplifyframework.storage.s3.AWSS3StoragePlugin
import com.valbeto.libraries.amplify.AmplifyAwsUploadManager

import org.json.JSONObject

/**
 * Provides the shared [AmplifyAwsUploadManager] (first constructor) or a
 * [FeatureRepository] (second constructor). [extra] holds the module in the
 * first case and the remote config provider in the second.
 */
class UploadManagerFactory : v9.c<Any> {
    /**
     * Only the constructors set this, to 0 or 1, and get() treats any value other than 0 as
     * repository mode.
     */
    val kind: Int
    val extra: Any
    val first: I9.a_2<*>
    val second: I9.a_2<*>
    val third: I9.a_2<*>
    val fourth: I9.a_2<*>
    val fifth: I9.a_2<*>
    val sixth: I9.a_2<*>

    constructor(
        module: AmplifyModule,
        context: v9.c<*>,
        cognitoAuthPlugin: AmplifyPluginFactory,
        s3StoragePlugin: AmplifyPluginFactory,
        amplifyConfiguration: ServiceFactory,
        urlPrefix: ServiceFactory,
    ) {
        kind = 0
        extra = module
        first = context
        second = cognitoAuthPlugin
        third = s3StoragePlugin
        fourth = amplifyConfiguration
        fifth = urlPrefix
        // The first constructor takes no sixth argument; sixth is always the shared
        // TechEventLoggerFactoryHolder instance, and its get() must yield a TechEventLogger.
        sixth = TechEventLoggerFactoryHolder.INSTANCE
    }

    constructor(
        first: v9.c<*>,
        second: v9.c<*>,
        third: v9.c<*>,
        fourth: v9.c<*>,
        fifth: v9.c<*>,
        sixth: v9.c<*>,
        remoteConfig: RemoteConfigProvider,
    ) {
        kind = 1
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
        this.sixth = sixth
        // get() casts extra to I9.a_2 before reading RemoteConfig from it, so the provider passed
        // here must also be of that type or get() throws.
        extra = remoteConfig
    }

    @Suppress("UNCHECKED_CAST")
    override fun get(): Any = when (kind) {
        // Context and telemetry are read directly, while the plugins, configuration and prefix
        // pass through v9.a_2.a with casts that match the types the first constructor receives.
        0 -> {
            val context = first.get() as Context
            val cognitoAuthPlugin = v9.a_2.a(second as I9.a_2<AWSCognitoAuthPlugin>)
            val s3StoragePlugin = v9.a_2.a(third as I9.a_2<AWSS3StoragePlugin>)
            val amplifyConfiguration = v9.a_2.a(fourth as I9.a_2<JSONObject>)
            val urlPrefix = v9.a_2.a(fifth as I9.a_2<String>)
            val telemetry = sixth.get() as TechEventLogger
            AmplifyAwsUploadManager.getInstance(
                context,
                cognitoAuthPlugin,
                s3StoragePlugin,
                amplifyConfiguration,
                urlPrefix,
                telemetry,
            )
        }
        else -> FeatureRepository(
            first.get() as FeatureLocalDataSource,
            second.get() as FeatureRemoteDataSource,
            third.get() as FeatureMapper,
            fourth.get() as SessionManager,
            fifth.get() as AnalyticsTracker,
            sixth.get() as UserPreferences,
            (extra as I9.a_2<*>).get() as RemoteConfig,
        )
    }
}
