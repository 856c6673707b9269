package di

/** The location screen's name for the module of dispatchers. */
typealias CommonModule = coremodule.CoreModule
