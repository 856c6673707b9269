package app.account

/** The profile card's data under the observer's name: the reporter's profile as the backend gives it. */
typealias ProfileInfo = reporter.ReporterProfile
