package app.preferences

/** The user's own settings, as FeatureRepository is handed them. */
interface UserPreferences
