/*
 * Sends each event to up to three destinations, Mixpanel, Firebase Analytics and a request queue
 * reached through Bootstrap, according to the flags on TrackRequestOption. TrackingFacade.init
 * fills the lateinit fields. The Mixpanel and Firebase paths check isInitialized and skip when a
 * client is unset, while the reporter path dereferences appContext directly. As an activity
 * lifecycle callback, the class flushes Mixpanel whenever an activity is destroyed, and
 * appLifecycleObserver receives this instance for process-level events.
 */
package app.tracking

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import app.base.BaseApplication
import app.base.SessionTracker
import app.debug.DebugFlags
import app.extensions.toBundle
import app.mixpanel.MixpanelApi
import app.util.JsonFactory
import branch.Bootstrap
import branch.TrackingTarget
import branch.event.EventType
import branch.event.TrackEventRequest
import com.valbeto.libraries.tracking.AppLifecycleObserver
import com.google.firebase.analytics.FirebaseAnalytics
import java.lang.ref.WeakReference
import org.json.JSONException
import org.json.JSONObject

internal class TrackingImpl : Application.ActivityLifecycleCallbacks {
  /**
   * trackToReporter reads only this weak reference to get the request's context. appContext is the
   * strong reference that addReporterId casts.
   */
  lateinit var applicationContextRef : WeakReference<Context>
  lateinit var appContext: Context
  var sessionTracker: SessionTracker?= null

  /**
   * The observer is built together with this instance, so it already exists when init adds it to
   * ProcessLifecycleOwner.
   */
  val appLifecycleObserver = AppLifecycleObserver(this)
  lateinit var mixPanelAPI: MixpanelApi
  lateinit var firebaseAnalytics: FirebaseAnalytics

  // The app-info source (versions) the foreground event reports.
  val appInfo: SessionTracker
    get() = sessionTracker!!

  /**
   * Returns null instead of throwing when init has not yet set the Mixpanel client.
   */
  val mixpanelApi: MixpanelApi?
    get() = if (::mixPanelAPI.isInitialized) mixPanelAPI else null

  /**
   * Map plus returns a new map, and any existing "Reporter Id" entry is replaced. For example,
   * {"a":"x"} becomes {"a":"x","Reporter Id":uid}.
   */
  fun addReporterId(properties : Map<String, Any?>) : Map<String, Any?> {
    // The cast requires the application context to be a BaseApplication. Any other type throws
    // ClassCastException.
    val reporterId = (appContext as BaseApplication).preLoginUid.value
    return properties + ("Reporter Id" to reporterId)
  }

  /**
   * The event counts as standard when its name equals getName() of any EventType value, and as
   * custom otherwise. optValues, obj and customEvents are passed empty, so only props carries
   * event data.
   */
  fun trackToReporter(eventName: String, properties: Map<String, Any?>) {
    val optValues = HashMap<String, Any?>()
    val obj = JSONObject()
    val props = JSONObject()

    var isStandardEvent = false
    for (stndEvent in EventType.values()) {
      if (eventName == stndEvent.getName()) {
        isStandardEvent = true
        break
      }
    }

    val customEvents = ArrayList<Any?>()

    // Only string values are forwarded as custom event data
    properties.forEach { (key, value) ->
      if (value is String) {
        // For example, {"screen":"home","count":3} produces props {"screen":"home"}.
        try {
          props.put(key, value)
        } catch (e: JSONException) {
          e.printStackTrace()
        }
      }
    }

    // No request is queued once the weak reference is cleared or when Bootstrap has no instance.
    // The debug log below still runs in both cases.
    if (applicationContextRef?.get() != null) {
      val context: Context? = applicationContextRef?.get()
      val event = if (isStandardEvent)
        TrackingTarget.TrackStandardEvent else
          TrackingTarget.TrackCustomEvent

      if (Bootstrap.instance() != null) {
        Bootstrap.instance()!!.requestQueue.handleNewRequest(TrackEventRequest(context, event, eventName, optValues, obj, props, customEvents))
      }
    }

    DebugFlags.logger.logTag("Tracking_Branch") {
      properties.toString()
    }
  }

  /**
   * The three destinations are independent. A flag that is off, or a client that is uninitialized,
   * does not stop the others.
   */
  fun trackEvent(eventName: String, properties: Map<String, Any>, superProperties: Map<String, Any>?, incrementProperties: Map<String, Any>?, setProperties: Map<String, Any?>?, setOnceProperties: Map<String, Any?>?, distinctId: String?, trackRequestOption: TrackRequestOption) {
    if(trackRequestOption.sendToMixpanel) {
      if (::mixPanelAPI.isInitialized) {
        // The event is tracked before super properties are registered, so super properties passed
        // here attach to later events, not to this one.
        mixPanelAPI.track(eventName, properties)

        superProperties?.let {
          mixPanelAPI.registerSuperProperties(it)
        }

        // Identify runs before set, setOnce and increment, so those people updates apply to the
        // given distinct id.
        distinctId?.let {
          mixPanelAPI.people.identify(distinctId)
        }

        setProperties?.let {
          mixPanelAPI.people.set(it)
        }

        setOnceProperties?.let {
          mixPanelAPI.people.setOnce(it)
        }

        incrementProperties?.let {
          mixPanelAPI.people.increment(it)
        }

        DebugFlags.logger.logTag("Tracking_Mixpanel") {
          properties.toString()
          superProperties.toString()
          setProperties.toString()
          setOnceProperties.toString()
          incrementProperties.toString()
        }
      }
    }

    if(trackRequestOption.sendToFirebase) {
      if (::firebaseAnalytics.isInitialized) {
        // Firebase receives one flattened bundle. Because putAll runs in this order, super
        // properties and then set properties overwrite keys of the same name from properties.
        // Increment and set-once maps are never sent to Firebase.
        val fBundle = properties.toBundle()

        superProperties?.let {
          fBundle.putAll(it.toBundle())
        }

        setProperties?.let {
          fBundle.putAll(it.toBundle())
        }

        // Spaces become underscores, for example "Video Uploaded" becomes "Video_Uploaded".
        firebaseAnalytics.logEvent(eventName.replace(" ","_"), fBundle)

        DebugFlags.logger.logTag("Tracking_Firebase") {
          properties.toString()
          superProperties.toString()
          setProperties.toString()
        }
      }
    }

    if(trackRequestOption.sendToReporter) {
      // The reporter receives the event properties plus the "Reporter Id" entry.
      trackToReporter(eventName, addReporterId(properties))
    }
  }

  /**
   * Applies the Mixpanel people and super-property steps without tracking an event. It does
   * nothing before init.
   */
  fun registerSuperProperties(setOnceProperties: Map<String, Any?>?, superPropertiesOnce: Map<String, Any>?, setProperties: Map<String, Any?>?, superProperties: Map<String, Any>?) {
    if (::mixPanelAPI.isInitialized) {
      setOnceProperties?.let {
        mixPanelAPI.people.setOnce(it)
      }

      superPropertiesOnce?.let {
        // Once-only super properties are skipped entirely when the wrapper reports that super
        // properties are already registered.
        if (!mixPanelAPI.isSuperPropertiesRegistered) {
          try {
            // Building a JSONObject from a map with a null key throws NullPointerException. The
            // catch logs a warning, and the set and super-property steps below still run.
            mixPanelAPI.registerSuperPropertiesOnce(JSONObject(it))
          } catch (e: NullPointerException) {
            JsonFactory.warn(
              "MixpanelAPI.API",
              "Can't have null keys in the properties of registerSuperPropertiesOnce!"
            )
          }
        }
      }

      setProperties?.let {
        mixPanelAPI.people.set(it)
      }

      superProperties?.let {
        mixPanelAPI.registerSuperProperties(it)
      }
    }

  }

  override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
  }

  override fun onActivityStarted(activity: Activity) {
  }

  override fun onActivityResumed(activity: Activity) {
  }

  override fun onActivityPaused(activity: Activity) {
  }

  override fun onActivityStopped(activity: Activity) {
  }

  override fun onActivitySaveInstanceState(activity: Activity, p1: Bundle) {
  }

  override fun onActivityDestroyed(activity: Activity) {
    // Runs on every activity destruction, so buffered events are sent without waiting for process
    // shutdown.
    if (::mixPanelAPI.isInitialized) {
      mixPanelAPI.flush()
    }
  }
}
