package app.feature.data

/** Maps fetched features to stored ones (FeatureRepository's mapper). */
interface FeatureMapper
