package analytics

/** A handle on the analytics client. */
interface AnalyticsHandle
