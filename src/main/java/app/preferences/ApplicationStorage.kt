package app.preferences

/** The storage holders' name for the app's default shared preferences store. */
typealias ApplicationStorage = PreferencesHolder
