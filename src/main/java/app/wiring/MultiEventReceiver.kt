/*
 * Combines five broadcast receivers in one class, with id choosing the behaviour and binding
 * holding the object that behaviour works on. Id 0 handles the measurement triggers broadcast, and
 * id 1 turns an event broadcast's extras into a JSON payload for tracking. Id 2 forwards
 * install-update broadcasts for this app to registered listeners. Id 3 waits for connectivity,
 * starts a FirebaseMessaging sync and then unregisters itself. Every other id reads the SMS
 * retriever result to fill in and submit an OTP. Each branch casts binding to its own type, so
 * binding must match the id the constructor set.
 */
package app.wiring

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log

import G6.K0_2
import G6.n0_2
import G6.w_2
import com.valbeto.features.login.ui.OtpVerificationFragment
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.internal.measurement.s4
import com.google.android.material.button.MaterialButton
import com.google.android.play.core.install.zza
import com.google.firebase.messaging.FirebaseMessaging
import com.mukesh.OtpView
import logging.Logger2
import timber.log.Timber

import java.util.HashSet
import java.util.regex.Matcher
import java.util.regex.Pattern

import org.json.JSONException
import org.json.JSONObject

class MultiEventReceiver : BroadcastReceiver {
    // Selects which of the combined receivers this instance acts as.
    val id: Int
    /**
     * Set by the constructors and, for id 3, cleared once the sync starts. A value whose type does
     * not match the id's cast makes onReceive throw.
     */
    var binding: Any? = null

    /**
     * Connectivity receiver with no binding yet. Until binding is assigned a K0_2, onReceive
     * ignores broadcasts and registerConnectivityReceiver fails its cast.
     */
    constructor() : super() {
        id = 3
    }

    constructor(binding: n0_2?) : super() {
        id = 0
        this.binding = binding
    }

    /**
     * Used for ids 1, 2 and 3 and for the SMS branch; any id outside 0 to 3 selects the SMS
     * retriever behaviour.
     */
    constructor(binding: Any?, id: Int) : super() {
        this.id = id
        this.binding = binding
    }

    /**
     * Needs binding to be a K0_2 whose y is the FirebaseMessaging instance. The receiver is
     * registered through that instance's b field, and branch 3 unregisters through the same field.
     */
    fun registerConnectivityReceiver() {
        if (Log.isLoggable("FirebaseMessaging", 3)) {
            Log.d("FirebaseMessaging", "Connectivity change received registered")
        }
        val filter = IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
        val firebaseMessaging = (binding as K0_2).y as FirebaseMessaging
        firebaseMessaging.b.registerReceiver(this, filter)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        when (id) {
            0 -> {
                val binding = binding as n0_2
                val str: String
                val logger = binding.D
                // A null intent, a null action and any action other than the triggers broadcast
                // each end by logging a fixed message through logger.D.
                if (intent == null) {
                    n0_2.f(logger)
                    str = "App receiver called with null intent"
                } else {
                    val action = intent.action
                    if (action == null) {
                        n0_2.f(logger)
                        str = "App receiver called with null action"
                    } else {
                        if (action == "com.google.android.gms.measurement.TRIGGERS_AVAILABLE") {
                            s4.a()
                            // When this check on binding.B is false, the triggers broadcast is
                            // dropped without any log.
                            if (!binding.B.Q(null, w_2.C0)) {
                                return
                            }
                            val triggerLogger = binding.D
                            n0_2.f(triggerLogger)
                            triggerLogger.I.g("App receiver notified triggers are available")
                            val scheduler = binding.E
                            n0_2.f(scheduler)
                            // The task gets binding as its w field before it is handed to the
                            // scheduler taken from binding.E.
                            val task = C9.a_2(6)
                            task.w = binding
                            scheduler.Q(task)
                            return
                        }
                        n0_2.f(logger)
                        str = "App receiver called with unknown action"
                    }
                }
                logger.D.g(str)
            }

            1 -> {
                val messageBody = JSONObject()
                // intent!! throws when no intent is passed. A missing event_args bundle only
                // leaves the JSON payload empty.
                val bundle = intent!!.getBundleExtra("event_args")
                if (bundle != null) {
                    for (str in bundle.keySet()) {
                        // A value that JSONObject rejects is logged and skipped, so the remaining
                        // keys still reach the payload.
                        try {
                            messageBody.put(str, bundle.get(str))
                        } catch (str2: JSONException) {
                            Y.H0_2.i(
                                "MixpanelAPI.AL", "failed to add key \"" + str + "\" to properties for tracking bolts event",
                                str2
                            )
                        }
                    }
                }
                // The name gets a dollar prefix, so event_name "login" becomes "$login". A missing
                // extra yields "$null" because the template prints null.
                val eventName: String = intent.getStringExtra("event_name").let { "$$it" }
                (binding as app.mixpanel.O_2).p(messageBody, eventName)
            }
            2 -> {
                val binding = binding as o7.d
                // Broadcasts naming another package are only logged. A match proves package.name
                // is present, since packageName is never null, so intent.extras!! below cannot be
                // null.
                if (context!!.packageName != intent!!.getStringExtra("package.name")) {
                    binding.a.d(
                        "ListenerRegistryBroadcastReceiver received broadcast for third party app: %s",
                        intent.getStringExtra("package.name")
                    )
                } else {
                    binding.a.d("List of extras in received intent:")
                    val keys = intent.extras!!.keySet()
                    val it = keys.iterator()
                    while (it.hasNext()) {
                        val key = it.next()
                        binding.a.d("Key: %s; value: %s", key, intent.extras!!.get(key))
                    }
                    val logger = binding.a
                    logger.d("List of extras in received intent needed by fromUpdateIntent:")
                    logger.d(
                        "Key: %s; value: %s",
                        "install.status",
                        intent.getIntExtra("install.status", 0)
                    )
                    logger.d(
                        "Key: %s; value: %s",
                        "error.code",
                        intent.getIntExtra("error.code", 0)
                    )
                    // Missing extras default to 0. An intent carrying only package.name gives
                    // status 0, 0 of 0 bytes and error code 0.
                    val intState = zza(
                        intent.getIntExtra("install.status", 0),
                        intent.getLongExtra("bytes.downloaded", 0L),
                        intent.getLongExtra("total.bytes.to.download", 0L),
                        intent.getIntExtra("error.code", 0),
                        intent.getStringExtra("package.name")
                    )
                    binding.a.d("ListenerRegistryBroadcastReceiver.onReceive: %s", intState)
                    // Listeners are walked over a HashSet copy while the binding's lock is held,
                    // so a listener that changes binding.d during its callback does not disturb
                    // the loop.
                    synchronized(binding) {
                        for (listener in HashSet(binding.d)) {
                            (listener as k9.g_2).a(intState)
                        }
                    }
                }
            }

            3 -> {
                // A null binding, whether never set or cleared below, makes the broadcast a no-op.
                // When task.a() is false, the receiver stays registered for the next change.
                val task = binding as K0_2?
                if (task != null) {
                    if (task.a()) {
                        if (Log.isLoggable("FirebaseMessaging", 3)) {
                            Log.d(
                                "FirebaseMessaging",
                                "Connectivity changed. Starting background sync."
                            )
                        }
                        val receiver = binding as K0_2
                        // Unregistering reads binding, so it must run before binding is cleared.
                        // After that, later broadcasts to this instance take the null path.
                        FirebaseMessaging.b(receiver, 0L)
                        ((binding as K0_2).y as FirebaseMessaging).b.unregisterReceiver(this)
                        binding = null
                    }
                }
            }

            else -> {
                // Only the SMS retriever action is handled. Other actions, a missing status extra,
                // and status codes other than SUCCESS and TIMEOUT do nothing, while a null intent
                // throws.
                if ("com.google.android.gms.auth.api.phone.SMS_RETRIEVED" == intent!!.action) {
                    val extras = intent.extras
                    val status = extras?.get("com.google.android.gms.auth.api.phone.EXTRA_STATUS") as Status?
                    val statusCode = status?.v ?: return
                    when (statusCode) {
                        CommonStatusCodes.SUCCESS -> {
                            val fragment = binding as OtpVerificationFragment
                            var otpMatch: String? = null
                            val message = extras?.get("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE") as String?
                            val pattern: Pattern = Pattern.compile("\\b\\d{4}\\b")
                            val matcher: Matcher = pattern.matcher(message ?: "")
                            // The last 4-digit number in the message is taken as the OTP.
                            while (matcher.find()) {
                                otpMatch = matcher.group(0)
                            }
                            val otp = otpMatch ?: ""
                            val safeBinding = fragment.binding!!
                            (safeBinding.otpView as OtpView).setText(otp)
                            // Marks the code as filled automatically, then clicks submit only when
                            // no dialog is showing, which includes a null dialog.
                            fragment.otpMethod = "AUTO"
                            if (fragment.dialog?.isShowing != true) {
                                val currentBinding = fragment.binding!!
                                (currentBinding.submitButton as MaterialButton).performClick()
                            }
                        }

                        CommonStatusCodes.TIMEOUT -> {
                            // A timeout only logs, and only while a Timber tree is planted.
                            if (Timber.treeCount > 0) {
                                Logger2.log(6)
                            }
                        }
                    }
                }
            }
        }
    }
}
