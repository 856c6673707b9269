package moduleproviders

/** The main screen's name for the core module's provider. */
typealias ModuleProvider = moduleprovider.ModuleProvider
