package app.logging

import com.google.android.play.core.appupdate.AppUpdateInfo
import timber.log.Timber

/** Tags the next log entry with the update-flow part that writes it ("AUW::" and its class). */
fun Any.createLogger(): Timber.Tree = Timber.tag("AUW::" + javaClass.simpleName)

/** The update info as a log line. */
fun AppUpdateInfo.describeUpdateInfo(): String =
    "Update info: available version code: ${availableVersionCode()}, update availability: ${updateAvailability()}, " +
        "install status: ${installStatus()}, flexible allowed: ${isUpdateTypeAllowed(0)}, immediate allowed: ${isUpdateTypeAllowed(1)}"
