package app.config

/** Session source over one [entry]; [kind] says which adapter this is. */
class SessionAdapter(val entry: SessionEntry, val kind: Int) : SessionSource
