package app.config

/** Remote config as the factories hand it over; remoteconfig.RemoteConfig is the app's. */
interface RemoteConfig
