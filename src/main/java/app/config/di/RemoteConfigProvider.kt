/*
 * Hands out the remoteconfig.RemoteConfig object itself, so no instance is created per call.
 */
package app.config.di

import app.config.RemoteConfig

/** Provides the app's remote config (remoteconfig.RemoteConfig). */
class RemoteConfigProvider : v9.c<RemoteConfig> {
    override fun get(): RemoteConfig = remoteconfig.RemoteConfig
}
