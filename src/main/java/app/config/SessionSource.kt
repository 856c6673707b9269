package app.config

/** What a [SessionAdapterHolder] hands out for a registry. */
interface SessionSource
