package profile

import app.preferences.ProfileStore

/** The profile's local store. */
class ProfileRepository(val store: ProfileStore)
