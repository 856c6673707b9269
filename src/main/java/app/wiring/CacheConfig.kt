package app.wiring

/** Cache settings of a component set. */
abstract class CacheConfig
