package app.config

/** A registered session entry that a [SessionAdapter] is built around. */
interface SessionEntry
