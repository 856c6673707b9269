/*
 * Grants the two network permissions on the app's shadow before the real onCreate runs, so every
 * startup step already finds them granted.
 */
package com.galvodor.reporter

import org.robolectric.Shadows.shadowOf

/**
 * The app as a phone installs it: Robolectric uses this in place of DBReporterApplication (its
 * name with "Test" before it). The manifest's install-time permissions are granted before the app
 * starts, as the installer grants them; Firebase Analytics checks them when it starts.
 */
class TestDBReporterApplication : DBReporterApplication() {
    override fun onCreate() {
        shadowOf(this).grantPermissions("android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE")
        super.onCreate()
    }
}
