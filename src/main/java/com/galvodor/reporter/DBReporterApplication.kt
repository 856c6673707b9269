package com.galvodor.reporter

import app.base.BaseApplication
import app.di.CoreComponent
import app.di.EmptyCallback

/**
 * The application: builds the core component before anything else runs.
 */
class DBReporterApplication : BaseApplication() {
    override fun applicationInjector2(): EmptyCallback {
        coreComponent = CoreComponent(this)
        return coreComponent
    }
}
