package app.wiring

/** The environment (time source and settings) a component set runs in. */
abstract class Environment
