package modules

/** The location screen's name for the provider of the dispatchers module's bindings. */
typealias ModuleProvidesFactory = moduleprovider.ModuleProvider
