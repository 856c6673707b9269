package postui

/** The location screen's name for [app.createpost.ui.LocationCallback]. */
typealias LocationNavigator = app.createpost.ui.LocationCallback
