package basecomponent

/** Another module's name for the app's base application class. */
typealias BaseApplication = app.base.BaseApplication
