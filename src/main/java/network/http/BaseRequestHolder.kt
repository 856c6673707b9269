package network.http

import android.content.Context
import app.analytics.MetricsRecorder
import app.checks.Checks
import app.config.SessionAdapter
import app.config.SessionAdapterHolder
import app.config.SessionEntry
import app.config.SessionRegistry
import app.config.SessionSource
import app.credentials.CredentialsException
import app.multimap.MultiValueMap
import app.tags.Tags
import app.update.AppUpdateStateError
import app.update.AppUpdateStateMachine
import app.update.StateHolder
import app.update.UpdateStateRunning
import app.update.manager.AppUpdateManagerHolder
import app.util.Utils
import app.wiring.AppComponents
import app.wiring.CacheConfig
import app.wiring.ComponentHolder
import app.wiring.Environment
import app.wiring.EventBus
import app.wiring.ExecutorService2
import app.wiring.SessionConfig
import com.google.crypto.tink.shaded.protobuf.H_2
import com.google.crypto.tink.shaded.protobuf.a_2
import com.google.crypto.tink.shaded.protobuf.h_2
import com.motorro.appupdatewrapper.AppUpdateLifecycleStateMachine
import java.security.GeneralSecurityException
import java.util.ArrayDeque
import java.util.ArrayList

/**
 * Base holder whose single [target] field is, depending on the constructor used, a header map,
 * a pool of [TemporaryElement]s, the [AppComponents], a [SessionEntry] or the state machine.
 */
abstract class BaseRequestHolder : ComponentHolder, SessionAdapterHolder, StateHolder
{
    // Its actual type depends on the constructor used, so each accessor casts and throws
    // ClassCastException if used on the wrong kind.
    @JvmField
    var target: Any? = null

    // Kind 5 holds a header map. Every other kind holds an empty element pool whose initial
    // capacity matches the recycle limit of 20.
    constructor(kind: Int) {
        when (kind) {
            5 -> target = MultiValueMap()
            else -> {
                // The value read here is never used.
                val chars = Utils.CHARS
                target = ArrayDeque<TemporaryElement>(20)
            }
        }
    }
    // Rejects a null component set up front, so the later casts fail on a wrong type rather than
    // on null.
    constructor(components: AppComponents) {
        Checks.checkNotNull(components)
        target = components
    }
    constructor(target: Any?) {
        this.target = target
    }
    constructor()
    /** Passes a new [UpdateStateRunning] to the state machine. */
    fun markLifecycleBound() { attachStateObserver(UpdateStateRunning(0)) }
    /** Passes [observer] to the state machine. */
    fun attachStateObserver(observer: BaseRequestHolder) { (getStateMachine() as AppUpdateLifecycleStateMachine).a(observer) }
    /** Runs [block] with the state machine's [AppUpdateLifecycleStateMachine.x]. */
    fun withStateMachine(block: (Any?) -> Unit) { block((getStateMachine() as AppUpdateLifecycleStateMachine).x) }
    // The config is checked for creation on every access, not only when it is first built.
    fun getSessionConfig() : SessionConfig {
        val config = (target as AppComponents).sessionConfig
        AppComponents.ensureCreated(config)
        return config
    }
    fun getCacheConfig() : CacheConfig {
        val config = (target as AppComponents).cacheConfig
        AppComponents.ensureCreated(config)
        return config
    }
    // Only the event bus is released; the other components stay in place.
    fun release() {
        val eventBus = (target as AppComponents).eventBus
        AppComponents.ensureInitialized(eventBus)
        eventBus.release()
    }
    override fun getAppContext(): Context = (target as AppComponents).appContext
    override fun getEnvironment(): Environment = (target as AppComponents).environment
    // This is valid only when [target] is a [SessionEntry].
    override fun newSessionAdapter(registry: SessionRegistry): SessionSource = SessionAdapter(target as SessionEntry, 2)
    fun appendHeaderValue(value: Any?, name: String) {
        getOrCreateValues(1, name).add(value)
    }
    override fun getMetricsRecorder(): MetricsRecorder = (target as AppComponents).metricsRecorder
    override fun getEventBus(): EventBus {
        val eventBus = (target as AppComponents).eventBus
        AppComponents.ensureInitialized(eventBus)
        return eventBus
    }
    override fun getExecutor(): ExecutorService2 {
        val executor = (target as AppComponents).executor
        AppComponents.ensureInitialized(executor)
        return executor
    }
    /**
     * Appends [values] to, creating if needed, the list stored at [name].
     * Repeated calls accumulate; the list is not replaced.
     */
    fun addAll(name: String, values: Iterable<Any?>) {
        // Sizes a new list to the collection size when it is known, otherwise to 2. An existing
        // list keeps its capacity.
        val list = getOrCreateValues((values as? Collection<*>)?.size ?: 2, name)
        for (value in values) {
            list.add(value)
        }
    }
    /** Returns the first value stored at [name], or `null`. */
    fun getHeaderValue(name: String?): Any? {
        // An absent name and a stored empty list both give `null`.
        val values = (target as Map<*, *>)[name] as List<*>?
        return values?.firstOrNull()
    }
    // A null [target] fails with the same exception a lateinit property would throw.
    fun getStateMachine(): AppUpdateStateMachine = target as AppUpdateStateMachine?
        ?: throw UninitializedPropertyAccessException("lateinit property stateMachine has not been initialized")
    override val tag get() = Tags.tagOf(this)
    /**
     * Hooks for subclasses; empty by default.
     */
    open fun onSetup() {}
    open fun onPause() {}
    open fun onResume() {}
    open fun onStop() {}
    open fun onClose() {}
    open fun onDestroy() {}

    fun getTimer(): AppUpdateManagerHolder = (getStateMachine() as AppUpdateLifecycleStateMachine).w
    /**
     * Passes an [AppUpdateStateError] for [exception] to the state machine.
     */
    fun notifyCompletion(exception: CredentialsException) {
        val error = AppUpdateStateError(exception, 0)
        (getStateMachine() as AppUpdateLifecycleStateMachine).a(error)
    }
    /** Returns [element] to the shared pool for reuse (bounded to 20 elements). */
    fun recycleTemporaryElement(element: TemporaryElement) {
        // The cast is unchecked, so a non-pool [target] fails only once this method is called.
        @Suppress("UNCHECKED_CAST")
        val pool = target as ArrayDeque<TemporaryElement>
        // When the pool already holds 20 elements, further elements are dropped and left to the
        // garbage collector.
        if (pool.size < 20) {
            pool.offer(element)
        }
    }
    @Throws(GeneralSecurityException::class)
    abstract fun validateFormat(input: a_2)
    abstract fun writeTo(output: a_2): Any?
    @Throws(H_2::class)
    abstract fun decode(input: h_2): a_2
    /**
     * Sets a default content type.
     * DOES NOT override existing value
     */
    fun setDefaultContentType(contentType: String?) {
        // The check is on the key, so a stored empty list or null value still counts as present.
        if (!(target as Map<*, *>).containsKey("Content-Type")) {
            setHeaderValue("Content-Type", contentType)
        }
    }
    /**
     * Replaces all values for [name] with a single [value] (clears then appends).
     */
    fun setHeaderValue(name: String, value: Any?) {
        // The list is cleared in place, so any caller holding it sees the new single value.
        val values = getOrCreateValues(1, name)
        values.clear()
        values.add(value)
    }
    open fun shouldRetry(retryCount: Int) = false
    /**
     * Returns the value list stored at [name], creating an empty one with capacity [insertionIndex] if absent.
     * The new list is stored before being returned.
     */
    fun getOrCreateValues(insertionIndex: Int, name: String?): MutableList<Any?> {
        // The map is cast unchecked, so a stored value that is not a list fails on read.
        @Suppress("UNCHECKED_CAST")
        val map = target as MutableMap<String?, MutableList<Any?>?>
        // The key is stored only when it is absent, so an empty list that is already there is
        // reused.
        return map[name] ?: ArrayList<Any?>(insertionIndex).also { map[name] = it }
    }
}
