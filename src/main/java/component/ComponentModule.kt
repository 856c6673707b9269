package component

/** The QR screen's name for the module of dispatchers. */
typealias ComponentModule = coremodule.CoreModule
