/*
 * Adapts one object to many callback and utility interfaces. Each instance carries an integer tag
 * fixed at construction and a payload that every method casts to the type it needs, so calling a
 * method whose payload type does not match the holder's tag fails with a ClassCastException. The
 * constructors choose the tag and store or build the payload; the tag-only constructor fills in
 * default containers for some tags. Roles include retrying connection plans, blocking host
 * lookups, releasing a latch on a task outcome, reading bytes from a stream, adding a request
 * header, choosing an auth scheme, encoding consent state, starting analytics sessions and caching
 * compiled regexes. Only toString and resolve branch on the tag; register is the only method that
 * replaces the payload.
 */
package callbacks

import adaptermode.AdapterMode
import adapters.InterceptorAdapter
import analytics.AnalyticsFlags
import analytics.AnalyticsHandle
import analytics.AnalyticsService
import analytics.AnalyticsWorker
import analytics.ConsentSource
import analytics.ConsentType
import analytics.ErrorEventSink
import analytics.EventLogger
import analytics.UploadCallback
import analytics.UploadHandler
import android.app.ActivityManager
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import attributes.AttributeUtils
import auth.AuthScheme
import auth.AuthSchemeProvider
import authids.AuthSchemeIds
import authschemes.NoAuthScheme
import authschemes.ServicePlugin
import breadcrumbs.BreadcrumbSource
import bytereader.ByteReader
import bytereader.EndOfStreamException
import cache.BoundedCache
import checks.Checks
import com.google.android.gms.internal.measurement.E4_2
import com.google.android.gms.tasks.Task
import config.ClientConfig
import connection.ConnectionFinder
import connection.ConnectionPlanner
import connection.ConnectionPool
import connection.PooledConnection
import coroutinecontext.EmptyContext
import coroutines.BlockingRunner
import crashlog.BreadcrumbHandler
import crashlog.LogWriteTask
import deeplinks.DeepLinkResolutionRemoteDataSource
import dns.AddressLookup
import encoders.EventTransformer
import encoding.HeaderValueEncoder
import eventbridge.AnalyticsEventReceiver
import http.RequestBuilder
import inject.LazyProvider
import keys.AttributeKeys
import listeners.CanceledListener
import listeners.FailureListener
import listeners.SuccessListener
import listeners.TaskContinuation
import lookups.HostLookupTask
import operation.Operation
import operation.OperationAttributes
import operation.OperationRequest
import operation.OperationResolver
import operation.Phase
import operation.RequestModifier
import pipeline.Handler
import pipeline.Order
import platform.EnvironmentReader
import platform.Platforms
import pool.RecyclableEntry
import reflection.InstanceFactory
import regex.PatternCache
import regex.PatternLruMap
import resolver.HostResolver
import scheduling.TaskScheduler
import sessions.ScheduleCallback
import sessions.SessionEvent
import signing.SigningConfig
import transport.Encoding
import transport.Priority
import transport.TransportEvent
import transport.TransportFactory
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.net.InetAddress
import java.util.ArrayDeque
import java.util.EnumMap
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import org.json.JSONException
import org.json.JSONObject

/**
 * Holds a single [payload] whose meaning depends on [tag]; each interface method
 * expects the payload type that belongs to the tag the holder was created with.
 */
class TaggedHolder :
    AddressLookup,
    ConnectionFinder,
    UploadCallback,
    ErrorEventSink,
    OperationResolver,
    InstanceFactory,
    RequestModifier,
    ByteReader,
    SuccessListener,
    CanceledListener,
    FailureListener,
    AnalyticsEventReceiver,
    BreadcrumbSource,
    TaskContinuation,
    AuthSchemeProvider {

    /**
     * Chosen by the constructor and never changed; it decides which payload type the methods can
     * expect.
     */
    @JvmField
    val tag: Int

    /**
     * Mutable and unsynchronized; register swaps it for the breadcrumb handler, and onEvent treats
     * null as "no handler registered".
     */
    @JvmField
    var payload: Any? = null

    /**
     * Tries connection plans until one succeeds, the call is canceled, or the planner runs out of
     * alternatives. Each failed attempt adds its IOException to one aggregate, so the caller sees
     * the first failure with the later ones attached as suppressed.
     */
    override fun find(): PooledConnection {
        val planner = payload as ConnectionPlanner
        var firstException: IOException? = null
        // Checked before each attempt, so a cancel takes effect only between plans and ends in the
        // "Canceled" IOException below.
        while (!planner.call.canceled) {
            try {
                val plan = planner.plan()
                // A ready plan needs no TCP or TLS work and is returned directly.
                if (plan.isReady()) {
                    return plan.handleSuccess()
                }
                val connectResult = plan.connectTcp()
                // TLS is attempted only when the TCP step produced neither a follow-up plan nor a
                // failure; otherwise the TCP result is handled as it is.
                val result = if (connectResult.nextPlan == null && connectResult.failure == null) {
                    plan.connectTls()
                } else {
                    connectResult
                }

                val nextPlan = result.nextPlan
                val t = result.failure
                if (t != null) {
                    // If this failure is an IOException it is caught below and counts as one
                    // failed attempt; other throwables leave the loop.
                    throw t
                } else if (nextPlan != null) {
                    // Added at the head of the deque, ahead of plans already deferred.
                    planner.deferredPlans.addFirst(nextPlan)
                } else {
                    return plan.handleSuccess()
                }
            } catch (e: IOException) {
                // The first failure is kept as the one that is thrown; every later failure is
                // attached to it with addSuppressed.
                if (firstException == null) {
                    firstException = e
                } else {
                    firstException.addSuppressed(e)
                }
                // With no further plan to try, the aggregated first failure is thrown, for example
                // after three failed plans as one exception with two suppressed.
                if (!planner.hasNext(null)) {
                    throw firstException
                }
            }
        }

        throw IOException("Canceled")
    }

    /**
     * Runs the lookup task to completion on the calling thread and returns its result cast to a
     * list of addresses.
     */
    override fun lookup(hostname: String): List<InetAddress> {
        val lookupTask = HostLookupTask(this, hostname, null)
        @Suppress("UNCHECKED_CAST")
        return BlockingRunner.run(EmptyContext.INSTANCE, lookupTask) as List<InetAddress>
    }

    override fun routePlanner(): ConnectionPlanner {
        return payload as ConnectionPlanner
    }

    /**
     * Together with onCanceled and onFailure this releases the latch whatever the task outcome; a
     * tag 19 holder starts the latch at one, so the first outcome frees any waiter.
     */
    override fun onSuccess(result: Any?) {
        val countDownLatch = payload as CountDownLatch
        countDownLatch.countDown()
    }

    /**
     * Replaces the payload, so a holder first built for another role then acts as the breadcrumb
     * source for onEvent.
     */
    override fun register(handler: BreadcrumbHandler) {
        payload = handler
        // Level 3 is Log.DEBUG, so the message is written only when debug logging is enabled for
        // that tag.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null)
        }
    }

    override fun onComplete(name: String, status: Int, error: Throwable?, body: ByteArray?, headers: Map<String?, List<String?>?>?) {
        (payload as UploadHandler).onUploadComplete(name, status, error, body, headers)
    }

    /**
     * Accepts only calls with a null or empty appId; any other value throws before anything is
     * logged.
     */
    override fun reportError(appId: String?, name: String?, bundle: Bundle?) {
        val empty = TextUtils.isEmpty(appId)
        val logger = payload as EventLogger
        if (!empty) {
            throw IllegalStateException("Unexpected call on client side")
        }
        // Logs an "_err" event with origin "auto" and the current wall-clock time, passing the
        // bundle unchanged.
        logger.logEventInternal("auto", "_err", bundle, true, true, System.currentTimeMillis())
    }

    /**
     * Fills buffer from index 0 until byteCount bytes are read or the stream ends, and returns how
     * many were read. A short stream yields a short count, for example 3 when 10 were asked and
     * only 3 remained; end of stream with nothing read throws.
     */
    override fun read(byteCount: Int, buffer: ByteArray): Int {
        val inputStream = payload as InputStream
        var offset = 0
        var read = 0
        while (offset < byteCount) {
            read = inputStream.read(buffer, offset, byteCount - offset)
            if (read == -1) {
                break
            }
            offset += read
        }
        // When byteCount is 0 the loop never runs, read stays 0 and the method returns 0 instead
        // of throwing.
        if (offset == 0 && read == -1) {
            throw EndOfStreamException()
        }
        return offset
    }

    override fun readUInt16(): Int {
        // Big-endian: the first byte becomes the high byte, so bytes 0x12 then 0x34 give 0x1234,
        // which is 4660.
        return (readUInt8().toInt() shl 8) or readUInt8().toInt()
    }

    /**
     * Ignores the finished task and returns whatever the stored Callable returns; anything the
     * Callable throws propagates.
     */
    override fun then(task: Task<*>): Any? {
        return (payload as Callable<*>).call()
    }

    /**
     * Adds a trace header only when the request has none; an existing header is never overwritten.
     */
    override fun modify(t: Any?, next: Handler): Any? {
        val request = t as OperationRequest
        val headers = (request.subject as RequestBuilder).headers
        if (!(headers.entries as Map<*, *>).containsKey("X-Amzn-Trace-Id")) {
            val env = payload as EnvironmentReader

            val traceId = env.getenv("_X_AMZN_TRACE_ID")
            val functionName = env.getenv("AWS_LAMBDA_FUNCTION_NAME")
            // Both environment variables must be present; if either is missing the request passes
            // through unchanged.
            if (functionName != null && traceId != null) {
                (request.subject as RequestBuilder).headers.set("X-Amzn-Trace-Id", HeaderValueEncoder.INSTANCE.encode(traceId))
            }
        }
        return request
    }

    /**
     * Returns the byte as 0 to 255, widened to Short, and throws at end of stream instead of
     * returning -1.
     */
    override fun readUInt8(): Short {
        val inputStream = payload as InputStream
        val read: Int = inputStream.read()
        if (read == -1) {
            throw EndOfStreamException()
        }
        return read.toShort()
    }

    override fun onCanceled() {
        val countDownLatch = payload as CountDownLatch
        countDownLatch.countDown()
    }

    /**
     * Only two scheme IDs are recognized: the SigV4 ID returns the scheme held by the stored
     * signing config, and the no-auth ID returns the shared NoAuthScheme. Any other ID throws.
     */
    override fun authSchemeFor(schemeId: String): AuthScheme {
        if (schemeId == "aws.auth#sigv4") {
            val signingConfig = payload as SigningConfig
            return signingConfig.sigV4Scheme
        } else if (schemeId == "smithy.api#noAuth") {
            return NoAuthScheme.INSTANCE
        }

        throw IllegalStateException("auth scheme " + AuthSchemeIds.describe(schemeId) + " not configured for client")
    }

    /**
     * Calls the stored no-argument constructor. A failure inside the constructor body is rethrown
     * wrapped with its real cause, not the InvocationTargetException wrapper.
     */
    override fun construct(): Any? {
        val constructor: Constructor<*> = (payload as Constructor<*>)
        try {
            return constructor.newInstance()
        } catch (e: InstantiationException) {
            throw RuntimeException("Failed to invoke $constructor with no args", e)
        } catch (e: InvocationTargetException) {
            throw RuntimeException("Failed to invoke $constructor with no args", e.targetException)
        } catch (e: IllegalAccessException) {
            // Treated as impossible and raised as an AssertionError rather than as a
            // RuntimeException.
            throw AssertionError(e)
        }
    }

    override fun onFailure(exception: Exception) {
        val countDownLatch = payload as CountDownLatch
        countDownLatch.countDown()
    }

    /**
     * Behaves differently by tag. Tag 14 turns each stored plugin's interceptors into one adapted
     * entry, in array order. Any other tag returns the auth options for the request's operation
     * name.
     */
    override fun resolve(serviceClientConfiguration: OperationRequest, attributes: OperationAttributes): Any? {
        if (tag == 14) {
            @Suppress("UNCHECKED_CAST")
            val serviceRuntimePluginArr = payload as Array<ServicePlugin>

            val list = ArrayList<Any?>(serviceRuntimePluginArr.size)
            for (plugin in serviceRuntimePluginArr) {
                list.add(InterceptorAdapter.wrap(plugin.interceptors(), AdapterMode.DEFAULT))
            }
            return list
        } else {
            // The operation name attribute is cast to String, so a missing or non-String value
            // fails here before the config is read.
            val operationName = AttributeUtils.get(serviceClientConfiguration.context, AttributeKeys.OPERATION_NAME) as String
            val config = payload as ClientConfig
            val authOptions = config.authOptions
            val obj = authOptions.byOperation.get(operationName)

            // An operation with no entry in byOperation falls back to the config's default auth
            // options.
            return (if (obj == null) authOptions.defaults else obj) as List<*>
        }
    }

    /**
     * Without a registered handler, events are dropped silently.
     */
    override fun onEvent(event: String, bundle: Bundle) {
        val handler = payload as BreadcrumbHandler?
        if (handler != null) {
            try {
                // The breadcrumb is "$A$:" followed by a JSON object holding "name" and
                // "parameters" (see eventToJson).
                val breadcrumb = "\$A\$:" + eventToJson(event, bundle)
                val core = handler.core
                // The timestamp is milliseconds since core.startTime, not an absolute time.
                val elapsed = System.currentTimeMillis() - core.startTime
                val controller = core.controller
                val writeTask = LogWriteTask(controller, elapsed, breadcrumb)
                // Only the submit happens on the caller's thread; the log write runs on the
                // controller's worker.
                controller.worker.submit(writeTask)
            } catch (e: JSONException) {
                // A bundle value that JSON cannot hold drops this one event with a warning; later
                // events are unaffected.
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null)
            }
        }
    }

    /**
     * Skips up to n bytes and returns how many were skipped; a negative n skips nothing and
     * returns 0.
     */
    override fun skip(n: Long): Long {
        if (n < 0) {
            return 0
        }
        var remaining = n
        while (remaining > 0) {
            val inputStream = payload as InputStream
            val skipped = inputStream.skip(remaining)
            if (skipped > 0) {
                remaining -= skipped
            } else if (inputStream.read() == -1) {
                // End of stream stops early, for example skipping 10 with 4 bytes left returns 4.
                return n - remaining
            } else {
                remaining--
            }
        }
        return n - remaining
    }

    override fun toString(): String {
        // For tag 8 the text is "1" followed by one character per ConsentType in declaration
        // order, with missing types encoded as UNSET. parseConsentString reads this format back.
        return if (tag == 8) {
            val builder = StringBuilder("1")
            for (consentType in ConsentType.values()) {
                @Suppress("UNCHECKED_CAST")
                builder.append(
                    ConsentSource.zza(
                        (payload as MutableMap<ConsentType, ConsentSource>)[consentType]
                            ?: ConsentSource.UNSET
                    )
                )
            }
            builder.toString()
        } else {
            super.toString()
        }
    }

    companion object {

        @Volatile
        @JvmField
        var instance: TaggedHolder? = null
        const val DEFAULT_TAG = 0

        @JvmStatic
        @Throws(JSONException::class)
        fun eventToJson(name: String, bundle: Bundle): String {
            val json = JSONObject()
            val params = JSONObject()
            for (key in bundle.keySet()) {
                params.put(key, bundle.get(key))
            }
            json.put("name", name)
            json.put("parameters", params)
            return json.toString()
        }

        @JvmStatic
        fun parseConsentString(consentString: String): TaggedHolder {
            val consentMap = EnumMap<ConsentType, ConsentSource>(ConsentType::class.java)

            // The string must be longer than the number of consent types and start with '1'; with
            // three types, at least four characters are needed. Characters after the last type are
            // ignored.
            if (consentString.length > ConsentType.values().size && consentString[0] == '1') {
                var pos = 1
                for (settingType in ConsentType.values()) {
                    consentMap[settingType] = ConsentSource.zza(consentString[pos++])
                }
                return TaggedHolder(consentMap)
            }
            // A string that does not match gives a tag 8 holder with an empty consent map, not an
            // error.
            return TaggedHolder(8)
        }
    }

    /**
     * Copies the given map, so later changes to the caller's map do not reach this holder and the
     * other way round.
     */
    constructor(map: EnumMap<ConsentType, ConsentSource>) {
        tag = 8
        val copy = EnumMap<ConsentType, ConsentSource>(ConsentType::class.java)
        payload = copy
        copy.putAll(map)
    }

    /**
     * General form: the caller chooses the tag and must pass the payload type that tag's methods
     * expect.
     */
    constructor(o: Any?, i: Int) {
        tag = i
        payload = o
    }

    /**
     * The boolean is ignored and the payload stays null.
     */
    constructor(i: Int, z: Boolean) {
        tag = i
    }

    /**
     * Gives each listed tag a fresh default payload; any tag not listed, 0 included, gets an empty
     * HashSet.
     */
    constructor(i: Int) {
        tag = i
        when (i) {
            5 -> {
                // The cache is built first and then given a maximum of 100 and its LRU map;
                // compilePattern relies on this map.
                val patternCache = PatternCache(0, false)
                patternCache.maxSize = 100
                patternCache.map = PatternLruMap(patternCache, 134)
                payload = patternCache
            }

            // Starts with no entries; toString encodes missing types as UNSET.
            8 -> payload = EnumMap<ConsentType, ConsentSource>(ConsentType::class.java)
            15 -> payload = BoundedCache(500L)
            17 -> payload = Platforms.SYSTEM
            // Count of one, so any single callback among onSuccess, onCanceled or onFailure
            // releases the latch.
            19 -> payload = CountDownLatch(1)
            22 -> payload = ArrayDeque<RecyclableEntry>(0)
            25 -> payload = ArrayList<Any?>()
            else -> payload = HashSet<Any?>()
        }
    }

    constructor(keepAlive: Long, timeUnit: TimeUnit) {
        tag = 2
        // Builds a new pool on the default scheduler, keeping idle connections for keepAlive in
        // timeUnit.
        payload = ConnectionPool(TaskScheduler.DEFAULT, keepAlive, timeUnit)
    }

    constructor(handle: AnalyticsHandle) {
        tag = 9
        // Rejects a null handle before it is stored.
        Checks.checkNotNull(handle)
        payload = handle
    }

    constructor(config: ClientConfig) {
        tag = 21
        payload = config
    }

    constructor(hr: HostResolver) {
        tag = 4
        payload = hr
    }

    constructor(deepLinkResolutionRemoteDataSource: DeepLinkResolutionRemoteDataSource) {
        tag = 23
        payload = deepLinkResolutionRemoteDataSource
    }

    constructor(config: SigningConfig) {
        tag = 29
        payload = config
    }

    /**
     * Adds a Phase wrapping this holder after the operation's mutate phase, so requests reach
     * modify once earlier mutation is done.
     */
    fun registerAfterHook(op: Operation) {
        val phase = (op.execution.mutate as Phase)
        phase.intercept(Phase(this), Order.After)
    }

    /**
     * Maps numeric codes to sources: -30 TCF, -20 and 0 API, -10 MANIFEST, 30 INITIALIZATION. Any
     * other code, such as 10, stores UNSET. This overwrites any earlier entry for that type.
     */
    fun setConsentFromCode(settingType: ConsentType, code: Int) {
        val source = when (code) {
            -30 -> ConsentSource.TCF
            -20, 0 -> ConsentSource.API
            -10 -> ConsentSource.MANIFEST
            30 -> ConsentSource.INITIALIZATION
            else -> ConsentSource.UNSET
        }
        @Suppress("UNCHECKED_CAST")
        val consentMap = payload as MutableMap<ConsentType, ConsentSource>
        consentMap[settingType] = source
    }

    /**
     * Records a session start at _ln milliseconds and must run on the worker thread. It does
     * nothing when the service is disabled, and then neither the activity time nor the pending
     * flag changes.
     */
    fun startSession(_ln: Long) {
        val worker = payload as AnalyticsWorker
        worker.checkOnWorkerThread()

        val service = worker.service as AnalyticsService

        if (!service.isEnabled()) {
            return
        }

        worker.prefs().lastActivityTime.set(_ln)

        val elapsedRealtime: Long = SystemClock.elapsedRealtime()
        val log = worker.log()
        log.debug.logValue(elapsedRealtime, "Session started, time")

        // The session ID is the start time in whole seconds, for example 12345678 ms gives 12345.
        val sessionId: Long = _ln / 1000
        worker.events().setUserProperty(_ln, sessionId, "auto", "_sid")
        worker.prefs().sessionId.set(sessionId)
        // Clears the pending flag so onForegroundChanged does not start the same session again.
        worker.prefs().pendingSessionStart.set(false)
        val event: Bundle = Bundle()
        event.putLong("_sid", sessionId)
        worker.events().logEvent(_ln, event, "auto", "_s")
        // A follow-up "_ssr" event is sent only when a previous "_ffr" value was stored; null or
        // empty skips it.
        val b2PreviousScreenName: String? = worker.prefs().lastFfr.get()
        if (!TextUtils.isEmpty(b2PreviousScreenName)) {
            val event2: Bundle = Bundle()
            event2.putString("_ffr", b2PreviousScreenName)
            worker.events().logEvent(_ln, event2, "auto", "_ssr")
        }
    }

    fun sendAppQualitySession(g: SessionEvent) {
        // The transport factory is fetched from the lazy provider on each call, not kept.
        val factory = (payload as LazyProvider).get() as TransportFactory

        factory.getTransport("FIREBASE_APPQUALITY_SESSION", Encoding("json"), EventTransformer(this, 2))
            .schedule(TransportEvent(g, Priority.DEFAULT, null), ScheduleCallback(17))
    }

    /**
     * Counts pooled connections that have no calls, checking each one while holding that
     * connection's own lock.
     */
    fun countEmptyQueues(): Int {
        val connections = (payload as ConnectionPool).connections
        return connections.count { connection ->
            synchronized(connection) {
                connection.calls.isEmpty()
            }
        }
    }

    // The cache is locked separately for the lookup and the insert; compiling happens outside the lock.
    fun compilePattern(s: String): Pattern {
        val patternCache = payload as PatternCache
        val cached = synchronized(patternCache) {
            (patternCache.map as PatternLruMap).get(s)
        }
        var pattern = cached as Pattern?
        if (pattern == null) {
            pattern = Pattern.compile(s)
            val cacheForPut = payload as PatternCache
            synchronized(cacheForPut) {
                (cacheForPut.map as PatternLruMap).put(s, pattern)
            }
        }
        return pattern
    }

    /**
     * Synchronized on the holder, so concurrent recycles do not corrupt the deque.
     */
    @Synchronized
    fun recycleItem(entry: RecyclableEntry) {
        // Clearing key and value keeps a recycled entry from holding on to old objects while it
        // waits for reuse.
        entry.key = null
        entry.value = null
        @Suppress("UNCHECKED_CAST")
        val deq = payload as ArrayDeque<RecyclableEntry>
        deq.offer(entry)
    }

    /**
     * Marks a new session as pending when one is due, but starts it right away only if the process
     * is currently in the foreground. Otherwise the flag stays set until onForegroundChanged sees
     * it.
     */
    fun checkForegroundState() {
        val worker = payload as AnalyticsWorker
        worker.checkOnWorkerThread()
        val prefs = worker.prefs()
        val bIsNewSession: Boolean = prefs.shouldStartNewSession(System.currentTimeMillis())

        if (bIsNewSession) {
            worker.prefs().pendingSessionStart.set(true)
            val processInfo = ActivityManager.RunningAppProcessInfo()
            ActivityManager.getMyMemoryState(processInfo)

            if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                worker.log().debug.log("Detected application was in foreground")
                startSession(System.currentTimeMillis())
            }
        }
    }

    /**
     * Overwrites any existing source for that consent type.
     */
    fun setConsent(zConsentType: ConsentType, consentStatus: ConsentSource) {
        @Suppress("UNCHECKED_CAST")
        val consentMap = payload as MutableMap<ConsentType, ConsentSource>
        consentMap[zConsentType] = consentStatus
    }

    /**
     * Must run on the worker thread after initialization. The new-session check is done before
     * lastActivityTime is updated to _ln.
     */
    fun onForegroundChanged(isBackground: Boolean, _ln: Long) {
        val worker = payload as AnalyticsWorker
        worker.checkOnWorkerThread()
        worker.checkInitialized()

        val isnewsession: Boolean = worker.prefs().shouldStartNewSession(_ln)

        if (isnewsession) {
            worker.prefs().pendingSessionStart.set(true)
            E4_2.a()

            val service = worker.service as AnalyticsService

            if (service.config.isFlagEnabled(null, AnalyticsFlags.SESSION_START_HOOK)) {
                service.experiments().onSessionStart()
            }
        }
        worker.prefs().lastActivityTime.set(_ln)

        // Also starts a session left pending by an earlier call, such as checkForegroundState
        // while in the background.
        if (worker.prefs().pendingSessionStart.get()) {
            startSession(_ln)
        }
    }
}
