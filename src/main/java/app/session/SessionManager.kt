package app.session

/** The signed-in user's session, as FeatureRepository is handed it. */
interface SessionManager
