package timeformat

/** The feed screen's name for the rows' relative-time formatter. */
typealias RelativeTimeFormatter = app.time.RelativeTimeFormatter
