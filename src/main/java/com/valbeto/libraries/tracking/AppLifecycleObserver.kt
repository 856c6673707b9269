/*
 * Sends app foreground and background events when the observed lifecycle starts and stops. onStart
 * reports App Foreground through TrackingFacade with default options and OS and app version
 * properties, then starts a Mixpanel timer for App Background. onStop sends App Background with no
 * properties straight to Mixpanel, Firebase and the reporter, each gated by a flag of
 * trackRequestOption. Mixpanel and Firebase are also skipped when their client is null.
 */
package com.valbeto.libraries.tracking

import android.os.Build
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.tracking.TrackRequestOption
import app.tracking.TrackingFacade
import app.tracking.TrackingImpl
import app.extensions.toBundle

internal class AppLifecycleObserver(private val tracker: TrackingImpl) :
    DefaultLifecycleObserver {

    /**
     * Options used only by onStop; Mixpanel and Firebase are switched on explicitly here.
     */
    val trackRequestOption = TrackRequestOption(
        sendToFirebase = true,
        sendToMixpanel = true
    )

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        logD {
            "On Start of App"
        }
        TrackingFacade.track("App Foreground", emptyMap(),
            op = TrackRequestOption(),
            properties = mapOf(
                "DB OS" to "Android",
                "DB OS Version" to Build.VERSION.RELEASE,
                "DB App Version" to tracker.appInfo.getAppVersionName(),
                "DB App Build Version" to tracker.appInfo.getAppVersionCode())
        )

        tracker.mixpanelApi?.let {
            // Starting the timer here lets the App Background event sent in onStop carry the time
            // since the app came to the foreground.
            it.timeEvent("App Background")
            logD("Tracking_Mixpanel") {
                "Time Event Name : App Background"
            }
        }
    }

    override fun onStop(owner: LifecycleOwner) {

        logD { "onStop called for event: App Background" }

        val emptyMap = emptyMap<String, Any>()

        val event = emptyMap

        var op = trackRequestOption
        // Send to Mixpanel
        if (op.sendToMixpanel) {
            tracker.mixpanelApi?.let {
                it.trackMap("App Background", event)
                logD("Tracking_Mixpanel") {
                    "Track Mixpanel: App Background"
                }
            }
        }

        // Send to Firebase
        if (op.sendToFirebase && tracker.firebaseAnalytics != null) {
            val bundle = event.toBundle()
            // Firebase event names cannot contain spaces, so this logs App_Background.
            tracker.firebaseAnalytics.logEvent(
                "App Background".replace(" ", "_"), bundle
            )
            logV("Tracking_Firebase") {
                "Tracking Firebase"
            }
        }

        // Report to Reporter
        if (op.sendToReporter) {
            val properties = tracker.addReporterId(event)
            tracker.trackToReporter(
                "App Background",
                properties
            )
        }

        super.onStop(owner)
    }
}
