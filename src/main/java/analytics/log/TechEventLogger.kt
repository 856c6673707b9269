package analytics.log

// The upload manager's name for the app's log of technical failures (as analytics.ErrorLogger).
typealias TechEventLogger = app.logging.Logger
