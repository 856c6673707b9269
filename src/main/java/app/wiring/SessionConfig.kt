package app.wiring

/** Session settings of a component set. */
abstract class SessionConfig
