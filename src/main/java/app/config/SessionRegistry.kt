package app.config

/** The registry a [SessionAdapterHolder] builds its adapter from. */
interface SessionRegistry
