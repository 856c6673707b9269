package core

/** The tag and wallet screens' name for the module of dispatchers. */
typealias CoreModule = coremodule.CoreModule
