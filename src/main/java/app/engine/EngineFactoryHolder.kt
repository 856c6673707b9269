package app.engine

/**
 * Holds the reference to the function that builds an HTTP engine from a configuration block.
 */
class EngineFactoryHolder(@JvmField val factory: Any?)
