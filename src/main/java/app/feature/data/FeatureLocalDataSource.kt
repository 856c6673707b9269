package app.feature.data

/** Where the features are stored on the device (FeatureRepository's local source). */
interface FeatureLocalDataSource
