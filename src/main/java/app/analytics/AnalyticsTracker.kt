package app.analytics

/** What a repository or view model tracks its events through, as the factories hand it over. */
interface AnalyticsTracker
