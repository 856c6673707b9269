package app.wiring

/** Worker of a component set. */
abstract class ExecutorService2
