package app.logging

/** How serious a log message is, least first. */
enum class LogLevel { Info, Warning, Error }
