package com.valbeto.libraries.tracking.datasource

/**
 * The tracking library's preference storage; the app only refers to it (TrackingStorageHolder).
 */
object TrackingPreferenceStorage
