package com.valbeto.libraries.core.basecomponent

/** The feature modules' name for the app's base application class. */
typealias BaseApplication = app.base.BaseApplication
