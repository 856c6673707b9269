/*
 * Wires three analytics clients into one shared TrackingImpl and passes every tracked event to it.
 * Call init before track: the Mixpanel and Firebase paths quietly skip until init sets their
 * clients, and the reporter path reads appContext, which only init sets.
 */
package app.tracking

import android.app.Application
import androidx.lifecycle.ProcessLifecycleOwner
import app.base.SessionTracker
import app.mixpanel.MixpanelApi
import com.galvodor.reporter.R
import com.google.firebase.analytics.FirebaseAnalytics
import com.mixpanel.android.mpmetrics.MixpanelAPI
import io.branch.referral.Branch
import java.lang.ref.WeakReference

object TrackingFacade {

  /**
   * This one instance holds all client references, so the state that init writes is what both
   * track overloads read.
   */
  private val impl = TrackingImpl()

  /**
   * Sets up the three clients and starts the foreground/background and flush callbacks. Called
   * once from the Application's onCreate, before any event is tracked.
   */
  fun init(application: Application, appInfo: SessionTracker) {
    impl.appContext = application
    impl.applicationContextRef = WeakReference(application)
    impl.sessionTracker = appInfo
    val mixpanel = MixpanelAPI.getInstance(application, application.getString(R.string.mixpanel_token), false)
    // An empty server-URL resource leaves the Mixpanel client's endpoint unchanged. Any non-empty
    // value replaces it.
    application.getString(R.string.mixpanel_server_url).takeIf { it.isNotEmpty() }?.let { mixpanel.setServerURL(it) }
    impl.mixPanelAPI = MixpanelApi(mixpanel)
    impl.firebaseAnalytics = FirebaseAnalytics.getInstance(application)
    // The Branch API URL is set before getAutoInstance, so the instance is created with the
    // override already in place. An empty resource skips the override.
    application.getString(R.string.branch_api_url).takeIf { it.isNotEmpty() }?.let { Branch.setAPIUrl(it) }
    Branch.getAutoInstance(application, application.getString(R.string.branch_key))
    // Registering impl makes onActivityDestroyed run, and that callback flushes queued Mixpanel
    // events.
    application.registerActivityLifecycleCallbacks(impl)
    ProcessLifecycleOwner.get().lifecycle.addObserver(impl.appLifecycleObserver)
  }

  fun track(eventName: String, properties: Map<String, Any>, superProperties: Map<String, Any>?, incrementProperties: Map<String, Any>?, setProperties: Map<String, Any?>?, setOnceProperties: Map<String, Any?>?, distinctId: String? = null, trackRequestOption: TrackRequestOption) {
   impl.trackEvent(eventName, properties, superProperties, incrementProperties, setProperties, setOnceProperties, distinctId, trackRequestOption)
  }

  /**
   * This overload sends no people updates and no distinct id. Its parameter order
   * (superProperties, op, properties) differs from the other overload, so callers must not swap
   * the maps.
   */
  fun track(eventName: String, superProperties: Map<String, Any>, op: TrackRequestOption, properties: Map<String, Any>) {
    impl.trackEvent(eventName, properties, superProperties, null, null, null, null, op)
  }
}
