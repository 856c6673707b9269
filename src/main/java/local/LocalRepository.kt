package local

import app.preferences.PreferenceStorage

/** Other locally kept values' store. */
class LocalRepository(val store: PreferenceStorage)
