package updateproviders

/** The main screen's name for the one-dependency factory (mode 3: the app storage holder). */
typealias DelegateProvider = app.login.LoginModuleFactory
