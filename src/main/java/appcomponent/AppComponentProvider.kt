package appcomponent

/** The QR screen's name for the provider of the core component's app-wide objects. */
typealias AppComponentProvider = appmodule.AppModule
