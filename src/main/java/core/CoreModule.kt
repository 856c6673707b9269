package core

/** The wallet screens' name for the dispatchers module. */
typealias CoreModule = coremodule.CoreModule
