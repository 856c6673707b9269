package modules

/** The QR screen's name for the provider of the dispatchers module's bindings. */
typealias ModuleProvider = moduleprovider.ModuleProvider
