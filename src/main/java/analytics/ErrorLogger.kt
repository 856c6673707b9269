package analytics

// The update flow's name for the app's error log.
typealias ErrorLogger = app.logging.Logger
