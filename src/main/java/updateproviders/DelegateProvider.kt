package updateproviders

/**
 * The main screen's one-dependency factory (mode 3 wraps the app storage in its holder) is
 * app.login.LoginModuleFactory.
 */
typealias DelegateProvider = app.login.LoginModuleFactory
