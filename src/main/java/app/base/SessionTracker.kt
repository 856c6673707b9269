/*
 * Reports device and app details as plain values, with the version code as a Long.
 */
package app.base

/** What the app tells about itself and the device, for reports and tracking. */
interface SessionTracker {
    fun getDeviceInfo(): String

    fun getOsVersion(): String

    fun getAppVersionName(): String

    fun getAppVersionCode(): Long
}
