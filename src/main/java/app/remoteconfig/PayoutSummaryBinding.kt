/*
 * A ViewBinding whose seven untyped fields are reused by several constructors, each storing its
 * own set of objects, while the secondary constructors pass a fixed layoutID (1, 3, 4 or 8) to the
 * primary one. Each method casts the fields to the types stored by one of those constructors, so
 * it works only on an instance built that way. The layoutID 8 constructor drives update streaming:
 * streamConfigUpdates hands the connection's stream to readConfigUpdates, which rebuilds JSON
 * messages line by line. A newer template version calls scheduleFetch, and failures disable every
 * registered listener through cancelAllListeners.
 */
package app.remoteconfig

import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.actions.BindingAction
import app.callbacks.ValueFunction
import app.client.ConfigClient
import app.clientstore.ClientStore
import app.configerror.ConfigFailure
import app.configerror.ConfigFetchError
import app.configerror.ErrorCategory
import app.configupdate.ConfigContext
import app.configupdate.ConfigListener
import app.configupdate.ConfigSettings
import app.configupdate.TemplateFetchTask
import app.holder.ValueHolder
import app.lazyinit.ConfigCachedValueStore
import app.lazyinit.ConfigCallback
import app.lazyinit.InitState
import app.lazyinit.ValueSource
import app.observers.ConfigObserver
import app.permissionhandlers.NoOpResultHandler
import app.permissionhandlers.PermissionHandler
import app.permissions.PermissionRequestViewModel
import app.permissions.PermissionResultObserver
import app.pool.ConfigPool
import app.registration.RegistrationStatus
import app.registration.RemoteConfigValue
import app.storage.StorageHandle
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.lang.ref.WeakReference
import java.net.HttpURLConnection
import java.util.Random
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicMarkableReference
import org.json.JSONException
import org.json.JSONObject

/**
 * layoutID is only read by getRoot, where 6 selects a FrameLayout root and any other value selects
 * a ConstraintLayout.
 */
class PayoutSummaryBinding(@JvmField val layoutID: Int) : ViewBinding {
    @JvmField
    var token: Any? = null
    @JvmField
    var servicePermissions: Any? = null
    @JvmField
    var view: Any? = null
    @JvmField
    var appName: Any? = null
    @JvmField
    var itemID: Any? = null
    @JvmField
    var uid: Any? = null
    @JvmField
    var root: Any? = null


    /**
     * n counts remaining attempts, starting at 3 from readConfigUpdates; when it reaches 0 a
     * ConfigFetchError is created, every listener is disabled, and nothing is scheduled.
     */
    fun scheduleFetch(n: Int, newTemplateVersion: Long) {
        if (n == 0) {
            val category = ErrorCategory.UNKNOWN
            ConfigFetchError(
                "Unable to fetch the latest version of the template."
            )
            cancelAllListeners()
            return
        }

        // Random backoff below 4 seconds between fetches.
        val timeToWaitInSeconds = (this.root as Random).nextInt(4)
        val handler =
            this.uid as ScheduledExecutorService
        handler.schedule(
            TemplateFetchTask(
                this,
                n,
                newTemplateVersion
            ), timeToWaitInSeconds.toLong(), TimeUnit.SECONDS
        )
    }

    /**
     * Each required field that is null adds its property name to missing, so a null view and a
     * null token give "Missing required properties: registrationStatus expiresInSecs". Only when
     * all three are present is the value built, with uid and root read as strings.
     */
    fun build(): RemoteConfigValue {
        var missing = ""
        if (this.view as RegistrationStatus? == null) {
            missing = missing + " registrationStatus"
        }
        if (this.token as Long? == null) {
            missing += " expiresInSecs"
        }
        if (this.servicePermissions as Long? == null) {
            missing += " tokenCreationEpochInSecs"
        }
        if (missing.isEmpty()) {
            return RemoteConfigValue(
                this.uid as String?,
                this.view as RegistrationStatus,
                this.appName as String?,
                this.itemID as String?,
                this.token as Long,
                this.servicePermissions as Long,
                this.root as String?
            )
        }
        throw IllegalStateException("Missing required properties:$missing")
    }

    /**
     * Lines are appended with no separator, and a parse is tried only once a line holds a closing
     * brace. For example, the lines {"a": and 1} join to {"a":1}.
     */
    @Throws(IOException::class)
    fun readConfigUpdates(inputStream: InputStream) {
        val inputStreamReader = InputStreamReader(inputStream, "utf-8")
        val bufferedReader = BufferedReader(inputStreamReader)
        var bufferedMessage = ""
        var newMessageLine: String?

        // Resets buffered message to contain just the contents within the curly braces
        // (including the curly braces), forming a valid JSON string.
        fun filterForJsonActual() {
            val firstOpenBrace = bufferedMessage.indexOf('{')
            val lastMatchingCloseBrace = bufferedMessage.lastIndexOf('}')
            // An empty result covers a missing brace or a reversed pair, as in x}{ where the '{'
            // at index 2 comes after the '}' at index 1.
            bufferedMessage = if (firstOpenBrace < 0 || lastMatchingCloseBrace < 0 || firstOpenBrace >= lastMatchingCloseBrace) {
                ""
            } else {
                bufferedMessage.substring(firstOpenBrace, lastMatchingCloseBrace + 1)
            }
        }

        // Concatenate and filter for valid JSON.
        while (bufferedReader.readLine().also { newMessageLine = it } != null) {
            bufferedMessage += newMessageLine!!
            if (!newMessageLine!!.contains("}")) {
                continue
            }
            filterForJsonActual()
            // An empty buffer means there was no brace pair, so reading goes on without a parse.
            if (bufferedMessage.isEmpty()) {
                continue
            }
            try {
                val jsonObject = JSONObject(bufferedMessage)
                // A disabled feature turns off only the listener held in itemID and ends the whole
                // read loop.
                if (jsonObject.has("featureDisabled") && jsonObject.getBoolean("featureDisabled")) {
                    val configListener =
                        this.itemID as ConfigListener
                    val category = ErrorCategory.UNKNOWN
                    ConfigFetchError(
                        "The server is temporarily unavailable. Try again in a few minutes."
                    )
                    val listenerState = configListener.listenerState
                    synchronized(listenerState) {
                        listenerState.disabled = true
                    }
                    configListener.listenerState.notifyUpdate()
                    break
                }
                // Locks this, the same monitor that cancelAllListeners holds, so the listener set
                // is not read while listeners are being cancelled.
                val empty = synchronized(this) {
                    (this.token as Set<ConfigListener>).isEmpty()
                }
                // With no registered listeners left, reading stops and the stream is closed below.
                if (empty) {
                    break
                }

                // The stored version defaults to 0, so with 5 stored, a message carrying 7 starts
                // scheduleFetch(3, 7), while a message carrying 5 or lower does nothing.
                if (jsonObject.has("latestTemplateVersionNumber")) {
                    val currentVersion: Long = (this.view as ConfigContext).settings.preferences.getLong(
                        "last_template_version",
                        0
                    )
                    val newTemplateVersion = jsonObject.getLong("latestTemplateVersionNumber")
                    if (newTemplateVersion > currentVersion) {
                        scheduleFetch(3, newTemplateVersion)
                    }
                }
            } catch (jsonException: JSONException) {
                val cause = jsonException.cause
                val category = ErrorCategory.UNKNOWN
                // A parse failure disables every listener and is logged, but the loop keeps
                // reading the next lines.
                ConfigFailure(
                    "Unable to parse config update message.",
                    cause
                )
                cancelAllListeners()

                Log.e("FirebaseRemoteConfig", "Unable to parse latest config update message.", jsonException)
            }
            // Cleared after every parse attempt, failed ones included, so one message never mixes
            // with the next.
            bufferedMessage = ""
        }
        bufferedReader.close()
        inputStream.close()
    }

    /**
     * Returns at once when servicePermissions holds no connection. An IOException is logged at
     * debug level and not rethrown, and the finally block disconnects on every path.
     */
    fun streamConfigUpdates() {
        val httpURLConnection: HttpURLConnection = this.servicePermissions as HttpURLConnection? ?: return
        try {
            var inputStream = httpURLConnection.inputStream
            readConfigUpdates(inputStream)
            inputStream?.close()
        } catch (iOException: IOException) {
            Log.d("FirebaseRemoteConfig", "Stream was cancelled due to an exception. Retrying the connection...", iOException)
        } finally {
            httpURLConnection.disconnect()
        }
    }

    /**
     * Holds this instance's monitor for the whole loop. Each listener's disabled flag is set under
     * that listener's own state lock, and the listener is notified after that lock is released.
     */
    @Synchronized
    fun cancelAllListeners() {
        for (configListener in this.token as Set<ConfigListener>) {
            val listenerState = configListener.listenerState
            synchronized(listenerState) {
                listenerState.disabled = true
            }
            configListener.listenerState.notifyUpdate()
        }
    }

    /**
     * itemID moves from NOT_INITIALIZED to INITIALIZED, and any other state becomes
     * EXPLICIT_INSTANCE. A null argument falls back to the ValueSource in token with
     * ConfigCallback(this, 0). Any other argument is wrapped in a ValueHolder and passed to the
     * ValueFunction in servicePermissions.
     */
    fun attachListener(firebaseRemoteConfig: Any?) {
        val configCallback: Any
        this.itemID = when (this.itemID as InitState) {
            InitState.NOT_INITIALIZED -> InitState.INITIALIZED
            else -> {
               InitState.EXPLICIT_INSTANCE
            }
        }
        this.root = firebaseRemoteConfig
        if (firebaseRemoteConfig == null) {
            this.appName = this.token as ValueSource
            configCallback = ConfigCallback(
                this,
                0
            )
        } else {
            configCallback = ValueHolder(firebaseRemoteConfig, 1)
        }
        this.uid = configCallback
        if (firebaseRemoteConfig != null) {
            val next = (this.servicePermissions as ValueFunction).invoke(firebaseRemoteConfig) as ValueFunction
        }
    }

    /**
     * Rejects null up front, so build never reports registrationStatus missing once this has
     * succeeded.
     */
    fun setRegistrationStatus(registrationStatus: RegistrationStatus?) {
        if (registrationStatus == null) {
            throw NullPointerException("Null registrationStatus")
        }
        this.view = registrationStatus
    }

    /**
     * Reads token as the root view, which only the view constructor stores there.
     */
    override fun getRoot(): View {
        return when (layoutID) {
            6 -> this.token as FrameLayout
            else -> this.token as ConstraintLayout
        }
    }

    /**
     * Stores the root and the six child views in parameter order across the seven fields.
     */
    constructor(
        rootView: ViewGroup,
        firstView: View,
        secondView: View,
        thirdView: View,
        fourthView: View,
        label: TextView,
        lastView: View,
        layoutID: Int
    ) : this(layoutID) {
        this.token = rootView
        this.servicePermissions = firstView
        this.view = secondView
        this.appName = thirdView
        this.itemID = fourthView
        this.uid = label
        this.root = lastView
    }

    /**
     * Sets up a lazily initialised value: both token and appName hold the source, and itemID
     * starts at NOT_INITIALIZED for attachListener to advance.
     */
    constructor(handler: ValueSource, request: ValueFunction) : this(4) {
        this.token = handler
        this.servicePermissions = request
        this.view = ConfigCachedValueStore
        this.appName = handler
        this.itemID = InitState.NOT_INITIALIZED
        this.uid = ConfigCallback(this, 1)
    }

    /**
     * Keeps the name in uid, wraps the client in a ClientStore, and starts root as an unmarked
     * reference holding null.
     */
    constructor(
        name: String,
        client: ConfigClient,
        storageRef: StorageHandle
    ) : this(1) {
        this.view = ConfigObserver(this, false)
        this.appName = ConfigObserver(this, true)
        this.itemID = ConfigPool(5)
        this.root = AtomicMarkableReference<Any?>(null, false)
        this.uid = name
        this.token = ClientStore(client)
        this.servicePermissions = storageRef
    }

    /**
     * Supplies everything the streaming methods cast: the connection, the context whose
     * preferences hold the stored version, the listener set in token, the single listener in
     * itemID, the executor and a fresh Random.
     */
    constructor(
        url: HttpURLConnection,
        httpRequest: ConfigContext,
        ctx: ConfigSettings,
        activityLifecycleCallbacks: Set<*>,
        configListener: ConfigListener,
        scheduledExecutorService: ScheduledExecutorService
    ) : this(8) {
        this.servicePermissions = url
        this.view = httpRequest
        this.appName = ctx
        this.token = activityLifecycleCallbacks
        this.itemID = configListener
        this.uid = scheduledExecutorService
        this.root = Random()
    }

    /**
     * The granted and denied handlers are stored in appName and view, with a no-op handler in
     * itemID.
     */
    constructor(
        permissions: Array<String>,
        activity: FragmentActivity,
        onGranted: PermissionHandler,
        onDenied: PermissionHandler
    ) : this(3) {
        val deniedHandler = onDenied
        val resultHandler = NoOpResultHandler
        this.token = permissions
        this.servicePermissions = activity
        this.view = deniedHandler
        this.appName = onGranted
        this.itemID = resultHandler
        // ViewModelProvider(activity) returns the ViewModel scoped to that activity, so results
        // are read from the same store as long as that scope lasts.
        val viewModel = ViewModelProvider(activity).get(PermissionRequestViewModel::class.java)
        this.uid = viewModel
        this.root = BindingAction(this, 21)
        // The sorted permission list identifies this request's results.
        val requestKey = permissions.sortedArray().contentToString()
        // The observer is bound to the activity's lifecycle and holds the handlers only through
        // weak references; this request holds the granted and denied handlers (appName, view).
        viewModel.results().observe(
            activity,
            PermissionResultObserver(
                requestKey,
                WeakReference(resultHandler),
                WeakReference(onGranted),
                WeakReference(onDenied)
            )
        )
    }
}
