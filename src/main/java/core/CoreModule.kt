package core

/** The tag screen's name for the module of dispatchers. */
typealias CoreModule = coremodule.CoreModule
