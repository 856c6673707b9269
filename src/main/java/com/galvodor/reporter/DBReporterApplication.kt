/*
 * The injector step creates and stores the core component, and onCreate then starts tracking with
 * the app as both its context and its session tracker. The app also builds its web page addresses
 * and reports device and version facts.
 */
package com.galvodor.reporter

import android.os.Build
import androidx.core.content.pm.PackageInfoCompat
import app.base.BaseApplication
import app.base.SessionTracker
import app.di.CoreComponent
import app.di.EmptyCallback
import app.tracking.TrackingFacade

/**
 * The application: builds the core component before anything else runs, then starts tracking. It
 * is also what the app tells about itself and the device (SessionTracker).
 */
open class DBReporterApplication : BaseApplication(), SessionTracker {
    override fun applicationInjector2(): EmptyCallback {
        // Stored in the field before it is returned, so later readers get the same component the
        // injector hands back.
        coreComponent = CoreComponent(this)
        return coreComponent
    }

    override fun onCreate() {
        // Tracking starts only after the base class's onCreate has run.
        super.onCreate()
        TrackingFacade.init(this, this)
    }

    /** The reporter terms page, on the backend's web host (the onboarding screen's link). */
    fun getTermsUrl(): String =
        (System.getProperty("reporter.backend.url") ?: "https://prod.backend.example") + "/__widgets__/reporter-terms-and-conditions"

    /** The reporter's public profile page and the privacy policy, on the same web host. */
    fun profileUrl(): String =
        (System.getProperty("reporter.backend.url") ?: "https://prod.backend.example") + "/__widgets__/reporter-profile"

    /**
     * Each page takes its host from the reporter.backend.url system property, or from a fixed
     * production host when that property is unset.
     */
    fun getPrivacyUrl(): String =
        (System.getProperty("reporter.backend.url") ?: "https://prod.backend.example") + "/__widgets__/reporter-privacy-policy"

    override fun getDeviceInfo(): String = "${Build.MANUFACTURER} ${Build.MODEL}"

    override fun getOsVersion(): String = Build.VERSION.RELEASE

    /**
     * A null versionName is reported as an empty string.
     */
    override fun getAppVersionName(): String = packageManager.getPackageInfo(packageName, 0).versionName ?: ""

    /**
     * PackageInfoCompat gives the full long version code on every API level.
     */
    override fun getAppVersionCode(): Long = PackageInfoCompat.getLongVersionCode(packageManager.getPackageInfo(packageName, 0))
}
