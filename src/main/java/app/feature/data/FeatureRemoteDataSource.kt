package app.feature.data

/** Where the features are fetched from (FeatureRepository's remote source). */
interface FeatureRemoteDataSource
