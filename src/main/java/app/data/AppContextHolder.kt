package app.data

/** The video cache's name for the context (and io dispatcher) that media work runs with. */
typealias AppContextHolder = CacheEnvironment
