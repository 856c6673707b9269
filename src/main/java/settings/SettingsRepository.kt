package settings

import app.preferences.PreferenceStorage

/** The app settings' local store. */
class SettingsRepository(val store: PreferenceStorage)
