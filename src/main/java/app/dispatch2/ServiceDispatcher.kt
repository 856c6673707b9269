/*
 * Implements fourteen callback interfaces in one class. Each instance carries a kind number and a
 * target object, and every method casts target to the type its behaviour needs, so calling a
 * method on an instance built for a different kind fails with a cast exception. The secondary
 * constructors and createTarget pair each kind with its target, and create, schemeFor and
 * onApplyWindowInsets branch on kind again. The longest path is sign. It builds a SigV4 signing
 * config from request attributes and SignerConfig defaults, signs a built copy of the request, and
 * merges the signed headers and query parameters back. When a chunked hash is chosen, it also
 * wraps the body in a chunk-signing reader. getInstance keeps one process-wide instance over a
 * PreferenceStore.
 */
package app.dispatch2

import android.content.ContentResolver
import android.content.Context
import android.content.res.AssetManager
import android.content.res.Resources
import android.net.Uri
import android.os.BadParcelableException
import android.os.Bundle
import android.os.NetworkOnMainThreadException
import android.os.RemoteException
import android.util.Log
import android.util.Pair
import android.view.View
import androidx.core.util.ObjectsCompat
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import analytics.AnalyticsBridge
import attrs.getRequired
import auth.AuthScheme
import auth.AuthSchemeLookup
import body.ChannelContentBody
import body.EmptyBody
import body.HeaderValues
import body.SourceContentBody
import breadcrumbs.AnalyticsEventReceiver
import cache.BoundedCache
import callbacks.JsonListener
import chunking.ChunkedSourceReader
import client.ClientOptions
import client.LogModes
import com.google.android.gms.internal.measurement.Y4
import com.google.android.gms.internal.measurement.c0_2
import com.google.android.gms.internal.measurement.e0_2
import com.google.android.gms.internal.measurement.g0_2
import com.google.android.gms.tasks.Task
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import common.UrlBuilder
import common.currentInstant
import config.ClientConfig
import continuations.TaskContinuation
import credentials.Credentials
import customagent.CustomMetadata
import debug.DebugLog
import encoding.EncodeOptions
import encoding.Encoder
import errors.ClientException
import eventlog.EventLogger
import events.MeasurementListener
import functions.UrlConversion
import http.Authenticator
import http.BufferPool
import http.Request
import http.Response
import http.Route
import json.JsonConstructionException
import loader.AssetFetcherFactory
import loader.CachedLoader
import loader.DelegatingLoader
import loader.Loader
import loader.LoaderFactory
import loader.LoaderRegistry
import loader.LoaderSettings
import loader.LocalLoader
import loader.UriFetcherFactory
import logging.Logs
import construction.InstanceFactory
import notifications.NotificationInfoDao
import operation.ListResults
import operation.ModifyRequest
import operation.OperationAttributes
import operation.RequestContext
import operation.SdkOperation
import operation.Stage
import org.json.JSONObject
import phone.NumberDescription
import pipeline.Handler
import pipeline.Order
import proxy.HttpProxy
import remote.RemoteLoader
import runtime.channelBody
import runtime.channelOf
import runtime.sourceBody
import schemes.SchemeIds
import selection.ProxySelector
import sheet.InsetsCallback
import sheet.SheetDialog
import signing.HttpSigner
import signing.NoAuthScheme
import signing.RequestUpdate
import signing.SignerConfig
import signing.SigningRequest
import sigv4.ChunkedPayloadHash
import sigv4.ChunkedPayloadWithTrailersHash
import sigv4.EmptyBodyHash
import sigv4.PayloadHash
import sigv4.SigningAlgorithm
import sigv4.SigningAttributes
import sigv4.SigningConfig
import sigv4.SigningConfigBuilder
import sigv4.UnsignedChunkedPayloadHash
import streaming.ChunkedChannelReader
import threads.WorkerThreadFactory
import tracking.MeasurementService
import useragent.MetadataToken
import useragent.StaticMetadata
import bytes.Bytes
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.security.GeneralSecurityException
import java.security.KeyStore
import java.util.ArrayDeque
import java.util.EnumSet
import java.util.Locale
import java.util.Objects
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.time.Duration

/**
 * Shared implementation of several callbacks; [kind] selects which behaviour an instance provides
 * and [target] holds the object that behaviour works on.
 */
class ServiceDispatcher(@JvmField val target: Any?, @JvmField val kind: Int) :
    HttpSigner, Authenticator, LoaderFactory, AssetFetcherFactory, Encoder, UriFetcherFactory, InstanceFactory,
    ModifyRequest, AuthSchemeLookup, AnalyticsEventReceiver, OnApplyWindowInsetsListener, TaskContinuation,
    JsonListener, EventLogger {

    /**
     * Lets createTarget supply the target for the given kind; kinds it does not list get a loaded
     * Android key store, and load failures surface as IllegalStateException.
     */
    constructor(kind: Int) : this(createTarget(kind), kind)

    /**
     * Kind 4: the executor has no core threads and an effectively unbounded maximum.
     * SynchronousQueue holds no tasks, so each submit runs on an idle thread or starts a new one,
     * and idle threads end after 60 seconds.
     */
    constructor(threadFactory: WorkerThreadFactory) : this(
        ThreadPoolExecutor(0, Int.MAX_VALUE, 60L, TimeUnit.SECONDS, SynchronousQueue<Runnable>(), threadFactory),
        4
    )

    /**
     * Kind 19: modifyRequest reads this metadata as the base for every User-Agent header.
     */
    constructor(staticMetadata: StaticMetadata) : this(staticMetadata, 19)

    /**
     * Kind 5: authenticate asks this selector which proxy serves a request URL.
     */
    constructor(selector: ProxySelector) : this(selector, 5)

    constructor(notificationInfoDao: NotificationInfoDao) : this(notificationInfoDao, 16)

    /**
     * Kind 24: schemeFor resolves the SigV4 scheme from this config.
     */
    constructor(config: ClientConfig) : this(config, 24)

    /**
     * Kind 0: the store is prepared and refreshed before the instance exists, so clear() works on
     * a loaded store; getInstance calls this with the application context.
     */
    constructor(context: Context) : this(PreferenceStore.create(context).also {
        it.prepare()
        it.refresh()
    }, 0)

    override suspend fun sign(request: SigningRequest) {
        val identity = request.identity
        // Only Credentials identities can sign; any other identity fails with
        // IllegalArgumentException before the request is touched.
        require(identity is Credentials) {
            "invalid Identity type ${identity::class}; expected ${Credentials::class}"
        }
        val httpRequest = request.httpRequest
        val body = httpRequest.body
        val attributes = request.signingAttributes
        // Per-request attributes override the SignerConfig defaults held in target; of these, only
        // the region must be present, and getRequired fails without it.
        var hashSpecification = attributes.getOrNull(SigningAttributes.HASH_SPECIFICATION)
        val signedBodyHeader = attributes.getOrNull(SigningAttributes.SIGNED_BODY_HEADER)
        val region = attributes.getRequired(SigningAttributes.SIGNING_REGION)
        val regionSet = attributes.getOrNull(SigningAttributes.SIGNING_REGION_SET)
        val useDoubleUriEncode = attributes.getOrNull(SigningAttributes.USE_DOUBLE_URI_ENCODE)
        val normalizeUriPath = attributes.getOrNull(SigningAttributes.NORMALIZE_URI_PATH)
        val service = attributes.getOrNull(SigningAttributes.SIGNING_SERVICE)
        val builder = SigningConfigBuilder()
        val config = target as SignerConfig
        // The request's signing service wins; when neither it nor config.service is set,
        // checkNotNull throws IllegalStateException.
        builder.service = service ?: checkNotNull(config.service)
        builder.credentials = identity
        val algorithm = config.algorithm
        builder.algorithm = algorithm
        // Asymmetric signing with a non-empty region set signs for all listed regions, e.g. [r1,
        // r2] becomes "r1,r2"; otherwise the single required region is used.
        builder.region = if (algorithm == SigningAlgorithm.SIGV4_ASYMMETRIC && regionSet != null && !regionSet.isEmpty()) {
            regionSet.joinToString(",")
        } else {
            region
        }
        // An explicit signing date wins; otherwise the current instant is shifted by the
        // operation's clock skew, or by zero when none is recorded.
        builder.signingDate = attributes.getOrNull(SigningAttributes.SIGNING_DATE)
            ?: currentInstant().plus(attributes.getOrNull(OperationAttributes.CLOCK_SKEW) ?: Duration.ZERO)
        builder.signatureType = config.signatureType
        builder.omitSessionToken = false
        builder.normalizeUriPath = normalizeUriPath ?: config.normalizeUriPath
        builder.useDoubleUriEncode = useDoubleUriEncode ?: config.useDoubleUriEncode
        builder.expiresAfter = null
        builder.shouldSignHeader = config.shouldSignHeader
        builder.signedBodyHeader = signedBodyHeader ?: config.signedBodyHeader
        val logMode = attributes.getOrNull(ClientOptions.LOG_MODE)
        // Request logging is on only when a log mode exists and it enables LOG_REQUEST.
        builder.logRequest = logMode != null && logMode.isEnabled(LogModes.LOG_REQUEST)
        val headers = httpRequest.headers
        // Hash choice when none is given: an empty body gets the empty-body hash. A source or
        // channel body with a known length is hashed whole if it is replayable and at most
        // 1,048,576 bytes. Otherwise it is chunked, with trailers when an x-amz-trailer header
        // exists. Bodies of unknown length or another type get the whole-payload hash. E.g. a
        // replayable 2,000,000-byte source body without that header is signed in chunks.
        if (hashSpecification == null) {
            hashSpecification = if (body is EmptyBody) {
                EmptyBodyHash
            } else if ((body is SourceContentBody || body is ChannelContentBody) && body.contentLength != null) {
                // small replayable bodies are hashed whole, everything else is sent in signed chunks
                if (!body.isOneShot && body.contentLength!! <= 1048576L) {
                    PayloadHash
                } else if (headers.values.containsKey("x-amz-trailer")) {
                    ChunkedPayloadWithTrailersHash
                } else {
                    ChunkedPayloadHash
                }
            } else {
                PayloadHash
            }
        }
        builder.hashSpecification = hashSpecification
        val signingConfig = SigningConfig(builder)
        val hash = signingConfig.hashSpecification
        // These headers are set before the signer runs so it sees them; the decoded length is the
        // body size before chunk framing.
        if (hash is ChunkedPayloadHash || hash is ChunkedPayloadWithTrailersHash || hash is UnsignedChunkedPayloadHash) {
            headers.append("Content-Encoding", "aws-chunked")
            headers.set("Transfer-Encoding", "chunked")
            headers.set("X-Amz-Decoded-Content-Length", httpRequest.body.contentLength!!.toString())
        }
        val signer = checkNotNull(config.signer)
        // The signer works on a built snapshot; its output is copied back into the mutable
        // httpRequest below.
        val result = signer.sign(httpRequest.build(), signingConfig)
        val signedRequest = result.output
        val signature = result.signature
        // Completes the REQUEST_SIGNATURE attribute, when present, with the seed signature so code
        // waiting on it can continue.
        attributes.getOrNull(SigningAttributes.REQUEST_SIGNATURE)?.complete(signature)
        signedRequest.headers.forEach(RequestUpdate(httpRequest, 0))
        // Parameters added by signing are appended only for keys the request lacks, so existing
        // values are not duplicated.
        for ((key, values) in signedRequest.url.parameters.values.entries) {
            if (!httpRequest.url.parameters.containsKey(key)) {
                httpRequest.url.parameters.appendAll(key, values)
            }
        }
        val chunkedHash = signingConfig.hashSpecification
        // Chunk signing chains from the seed signature; the new body's length is -1 because chunk
        // framing changes the byte count.
        if (chunkedHash is ChunkedPayloadHash || chunkedHash is ChunkedPayloadWithTrailersHash || chunkedHash is UnsignedChunkedPayloadHash) {
            val chunkSigner = checkNotNull(config.signer)
            val trailingHeaders = HeaderValues(httpRequest.trailingHeaders.values)
            val currentBody = httpRequest.body
            val chunkedBody = if (currentBody is ChannelContentBody) {
                val channel = checkNotNull(channelOf(currentBody))
                channelBody(ChunkedChannelReader(channel, chunkSigner, signingConfig, signature, trailingHeaders), -1L)
            } else {
                // Only channel and source bodies can be chunked; any other body type raises
                // ClientException.
                if (currentBody !is SourceContentBody) {
                    throw ClientException("HttpBody type is not supported")
                }
                val source = currentBody.readFrom()
                sourceBody(ChunkedSourceReader(source, chunkSigner, signingConfig, signature, trailingHeaders), -1L)
            }
            httpRequest.body = chunkedBody
        }
    }

    /**
     * Requires the target to be a ContentResolver.
     */
    override fun build(uri: Uri): com.bumptech.glide.load.data.e {
        return com.bumptech.glide.load.data.a_2(target as ContentResolver, uri, 1)
    }

    /**
     * Ignores target and works only from the given AssetManager and path.
     */
    override fun buildFetcher(assets: AssetManager, path: String): com.bumptech.glide.load.data.e {
        return com.bumptech.glide.load.data.j_2(assets, path, 0)
    }

    override fun authenticate(route: Route?, response: Response): Request? {
        val request = response.request
        // A request that already carries Proxy-Authorization is not answered again; returning null
        // leaves the failed response as the result instead of resending the same credentials.
        if (request.headers.get("Proxy-Authorization") != null) {
            return null
        }
        val requestUrl = request.url
        // The request URL is rebuilt through UrlBuilder so the ProxySelector target can choose the
        // proxy for it.
        val conversion = UrlConversion(requestUrl, 6)
        val urlBuilder = UrlBuilder()
        conversion.invoke(urlBuilder)
        val url = urlBuilder.build()
        val proxyConfig = (target as ProxySelector).select(url)
        // Credentials come only from an HTTP proxy whose URL has user info; any other proxy, or
        // none, means no retry.
        val userInfo = if (proxyConfig is HttpProxy) proxyConfig.url.userInfo else null
        if (userInfo == null) {
            return null
        }
        for (challenge in response.challenges()) {
            val scheme = challenge.scheme.lowercase(Locale.ROOT)
            if (scheme != "okhttp-preemptive" && challenge.scheme != "Basic") {
                continue
            }
            // The first qualifying challenge produces a Basic header from "user:password" in
            // ISO-8859-1, then Base64. For example, user a and password b give "Basic YTpi".
            val builder = request.newBuilder()
            val userName = userInfo.userName.decoded
            val password = userInfo.password.decoded
            val credentials = "$userName:$password"
            val bytes = credentials.toByteArray(Charsets.ISO_8859_1)
            builder.header("Proxy-Authorization", "Basic " + Bytes(bytes).base64())
            return Request(builder)
        }
        return null
    }

    /**
     * Picks the loader by kind. Kind 11 pairs the AssetManager target with this instance, and 12
     * wraps the LoaderSettings target. Kind 13 gives the Resources target the registry's
     * Uri-to-InputStream loader, and 15 delegates back to this factory. Any other kind expects a
     * BoundedCache target, as kinds 6 and 17 hold.
     */
    override fun create(registry: LoaderRegistry): Loader {
        when (kind) {
            11 -> {
                val assets = target as AssetManager
                return LocalLoader(assets, this)
            }
            12 -> {
                val settings = target as LoaderSettings
                return CachedLoader(settings, 1)
            }
            13 -> {
                val uriLoader = registry.build(Uri::class.java, InputStream::class.java)
                val resources = target as Resources
                return LocalLoader(resources, uriLoader)
            }
            15 -> return DelegatingLoader(this)
            else -> return RemoteLoader(target as BoundedCache)
        }
    }

    override fun onJson(json: JSONObject) {
        // The extra work below runs only when at least one logging tree is planted.
        if (Logs.trees.size > 0) {
            Objects.toString(json)
            DebugLog.priority(3)
        }
        // The target must be EntryActivity; the JSON parameters are handled together with that
        // activity's current intent.
        val activity = target as EntryActivity
        EntryActivity.handleParams(activity, json, activity.intent)
    }

    fun install(op: SdkOperation) {
        val stage = op.execution.mutateStage
        // Wraps this instance in a Stage registered with Order.After on the operation's mutate
        // stage.
        stage.register(Stage(this), Order.After)
    }

    fun matchesPattern(number: CharSequence, description: NumberDescription): Boolean {
        val pattern = description.nationalPattern
        // An empty national pattern matches no number.
        if (pattern.length == 0) {
            return false
        }
        val matcher = (target as BoundedCache).patternFor(pattern).matcher(number)
        // The whole number must fit the pattern, not just a prefix. For example, a pattern of
        // three digits passes lookingAt on "1234" but fails matches, so the result is false.
        return if (matcher.lookingAt()) matcher.matches() else false
    }

    fun registerEventListener(listener: MeasurementListener) {
        val sdk = target as e0_2
        val registration: c0_2
        // The duplicate check and the insertion share one lock, so two threads cannot both add the
        // same listener; equality is tested against the first element of each stored pair.
        synchronized(sdk.e) {
            for (index in 0 until sdk.e.size) {
                if (listener == (sdk.e[index] as Pair<*, *>).first) {
                    Log.w(sdk.a, "OnEventListener already registered.")
                    return
                }
            }
            registration = c0_2(listener)
            sdk.e.add(Pair(listener, registration))
        }
        // A successful direct call returns here. The listed exception types fall through to the
        // retry below, and any other exception is rethrown.
        if (sdk.h != null) {
            try {
                sdk.h.registerOnMeasurementEventListener(registration)
                return
            } catch (e: Exception) {
                if (e !is RemoteException && e !is BadParcelableException && e !is IllegalArgumentException &&
                    e !is IllegalStateException && e !is NetworkOnMainThreadException && e !is NullPointerException &&
                    e !is SecurityException && e !is UnsupportedOperationException
                ) {
                    throw e
                }
                Log.w(sdk.a, "Failed to register event listener on calling thread. Trying again on the dynamite thread.")
            }
        }
        // Reached when no direct registration was attempted or it failed with one of the listed
        // exceptions.
        sdk.e(g0_2(sdk, registration, 1))
    }

    override fun then(task: Task<*>): Any? {
        // Ignores the task and passes on a new ArrayList filled from the target collection at this
        // moment.
        val list = ArrayList<Any?>()
        list.addAll(target as Collection<*>)
        return ListResults.of(list)
    }

    override fun modifyRequest(request: Any?, next: Handler): Any? {
        val context = request as RequestContext
        // Per-operation custom metadata is merged without changing the target. For extras maps,
        // custom entries are added last and win on equal keys. For typed extras, custom entries
        // come before existing ones.
        val custom = context.executionContext.getOrNull(CustomMetadata.CONTEXT_KEY)
        var metadata = target as StaticMetadata
        if (custom != null) {
            val existing = metadata.customMetadata
            metadata = if (existing == null) {
                StaticMetadata.withCustomMetadata(metadata, custom)
            } else {
                val extras = existing.extras + custom.extras
                val typedExtras = custom.typedExtras + existing.typedExtras
                StaticMetadata.withCustomMetadata(metadata, CustomMetadata(typedExtras, extras))
            }
        }
        val builder = context.subject
        val headers = builder.headers
        val sdkMetadata = metadata.sdkMetadata
        val customMetadata = metadata.customMetadata
        // User-Agent token order: SDK, md/internal when an internal extra exists, ua/2.0, api, os
        // and language. Then come the optional exec env, the app id as app/<id>, the framework,
        // and the remaining extras as md/key/value, all joined by spaces.
        val parts = buildList<Any?> {
            add(sdkMetadata)
            if (customMetadata != null) {
                val extras = customMetadata.extras
                if (extras != null && extras.containsKey("internal")) {
                    add("md/internal")
                }
            }
            add(MetadataToken.create("ua", "2.0", null))
            add(metadata.apiMetadata)
            add(metadata.osMetadata)
            add(metadata.languageMetadata)
            val execEnvMetadata = metadata.execEnvMetadata
            if (execEnvMetadata != null) {
                add(execEnvMetadata)
            }
            if (customMetadata != null) {
                val typedExtras = customMetadata.typedExtras
                if (typedExtras != null) {
                    // no typed extra is selected at this position
                    val selected = ArrayList<Any?>()
                    for (extra in typedExtras) {
                    }
                    for (extra in selected) {
                        add(extra)
                    }
                }
            }
            val appId = metadata.appId
            if (appId != null) {
                add(MetadataToken.create("app", appId, null))
            }
            if (customMetadata != null) {
                val typedExtras = customMetadata.typedExtras
                if (typedExtras != null) {
                    // no typed extra is selected at this position
                    val selected = ArrayList<Any?>()
                    for (extra in typedExtras) {
                    }
                    for (extra in selected) {
                        add(extra)
                    }
                }
            }
            val frameworkMetadata = metadata.frameworkMetadata
            if (frameworkMetadata != null) {
                add(frameworkMetadata)
            }
            if (customMetadata != null) {
                val extras = customMetadata.extras
                if (extras != null) {
                    val filtered = LinkedHashMap<Any?, Any?>()
                    for (entry in extras.entries) {
                        if (entry.key != "internal") {
                            filtered[entry.key] = entry.value
                        }
                    }
                    // The internal key is skipped because it was already emitted as md/internal.
                    // For example, extras {internal=1, foo=bar} give md/internal near the front
                    // and md/foo/bar at the end.
                    add(filtered.entries.joinToString(" ") { (key, value) -> "md/$key/$value" })
                }
            }
        }
        headers.set("User-Agent", parts.joinToString(" "))
        // x-amz-user-agent carries only the SDK token, not the full list.
        val userAgent = sdkMetadata.toString()
        builder.headers.set("x-amz-user-agent", userAgent)
        return context
    }

    override fun onEvent(params: Bundle) {
        (target as AnalyticsBridge).logEvent("clx", "_ae", params)
    }

    override fun schemeFor(schemeId: String): AuthScheme {
        // Kind 20 returns its fixed scheme, NoAuthScheme from createTarget, for any id. Other
        // kinds map the SigV4 id to the ClientConfig target's scheme and the no-auth id to
        // NoAuthScheme. Any other id throws IllegalStateException.
        when (kind) {
            20 -> return target as AuthScheme
            else -> {
                val scheme: AuthScheme
                if (schemeId == "aws.auth#sigv4") {
                    scheme = (target as ClientConfig).sigV4AuthScheme
                } else {
                    if (schemeId != "smithy.api#noAuth") {
                        throw IllegalStateException("auth scheme ${SchemeIds.describe(schemeId)} not configured for client")
                    }
                    scheme = NoAuthScheme
                }
                return scheme
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun construct(): Any? {
        // Accepts only a parameterized type such as EnumSet<Foo>. A raw EnumSet, or one whose
        // element type is not a plain class (for example a wildcard), raises
        // JsonConstructionException.
        val type = target as Type
        if (type !is ParameterizedType) {
            throw JsonConstructionException("Invalid EnumSet type: $type")
        }
        val elementType = type.actualTypeArguments[0]
        if (elementType !is Class<*>) {
            throw JsonConstructionException("Invalid EnumSet type: $type")
        }
        // the enum class is only known at runtime; the generic cast is erased
        return EnumSet.noneOf(elementType as Class<TimeUnit>)
    }

    override fun onApplyWindowInsets(view: View, compat: WindowInsetsCompat): WindowInsetsCompat {
        when (kind) {
            // Insets are kept only when the app bar fits system windows, and null otherwise.
            // Drawing is re-evaluated and layout requested only when the kept value changes, which
            // avoids repeat layout passes. compat is returned unchanged.
            23 -> {
                val appBar: AppBarLayout = target as AppBarLayout
                val insets: WindowInsetsCompat? = if (ViewCompat.getFitsSystemWindows(appBar)) compat else null
                if (!ObjectsCompat.equals(appBar.B, insets)) {
                    appBar.B = insets
                    appBar.setWillNotDraw(!(appBar.P != null && appBar.getTopInset() > 0))
                    appBar.requestLayout()
                }
                return compat;
            }
            else -> {
                // Other kinds replace the dialog's insets callback. The old one is detached from
                // the behavior first, so callbacks do not pile up across inset changes. The new
                // one is attached to the window and added once.
                val dialog = target as SheetDialog
                val previous = dialog.insetsCallback
                if (previous != null) {
                    dialog.behavior.r0.remove(previous)
                }
                if (compat != null) {
                    val callback = InsetsCallback(dialog.container, compat)
                    dialog.insetsCallback = callback
                    callback.attachWindow(dialog.getWindow())
                    val behavior: BottomSheetBehavior<*> = dialog.behavior
                    val current = dialog.insetsCallback
                    val callbacks = behavior.r0
                    if (!callbacks.contains(current)) {
                        callbacks.add(current)
                    }
                }
                return compat;
            }
        }

    }

    @Synchronized
    fun clear() {
        // Clears every stored preference while holding both this instance's monitor and the
        // store's own lock, so it cannot interleave with other code that holds that lock.
        val store = target as PreferenceStore
        val lock = store.lock
        lock.lock()
        try {
            store.preferences.edit().clear().apply()
        } finally {
            lock.unlock()
        }
    }

    fun logMessage(level: Y4, message: String, args: List<*>, service: Boolean, client: Boolean) {
        val ordinal = level.ordinal
        val owner = target as MeasurementService
        // Routes by level ordinal: 0 errors, 1 warnings, 4 verbose, 3 debug, and any other ordinal
        // (such as 2) info. For warnings and verbose, the service flag takes precedence over
        // client, and with neither set the plain channel is used.
        val channel = when (ordinal) {
            0 -> owner.logger().errors
            1 -> {
                val log = owner.logger()
                if (service) {
                    log.serviceWarnings
                } else if (!client) {
                    log.warnings
                } else {
                    log.clientWarnings
                }
            }
            4 -> {
                val log = owner.logger()
                if (service) {
                    log.serviceVerbose
                } else if (!client) {
                    log.verbose
                } else {
                    log.clientVerbose
                }
            }
            3 -> owner.logger().debug
            else -> owner.logger().info
        }
        // Argument placement depends on the count. One or two args come before the message, e.g.
        // [x] logs (x, message), while three args follow it. No args or more than three log the
        // message alone.
        when (args.size) {
            1 -> channel.log(args[0], message)
            2 -> channel.log(args[0], message, args[1])
            3 -> channel.log(message, args[0], args[1], args[2])
            else -> channel.log(message)
        }
    }

    override fun encode(data: Any?, file: File, options: EncodeOptions): Boolean {
        val stream = data as InputStream
        val pool = target as BufferPool
        // Copies the stream to the file through a 65,536-byte buffer borrowed from the BufferPool
        // target and always returns the buffer to the pool in finally.
        val buffer = pool.get(ByteArray::class.java, 65536) as ByteArray
        var success = false
        var output: OutputStream? = null
        try {
            output = FileOutputStream(file)
            while (true) {
                val read = stream.read(buffer)
                if (read == -1) {
                    break
                }
                output.write(buffer, 0, read)
            }
            // Closing inside the try lets a failing close count as failure; the later close in
            // finally then has no further effect on a FileOutputStream.
            output.close()
            success = true
        } catch (e: IOException) {
            if (Log.isLoggable("StreamEncoder", 3)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e)
            }
        } finally {
            if (output != null) {
                try {
                    output.close()
                } catch (e: IOException) {
                }
            }
            pool.put(buffer)
        }
        return success
    }

    companion object {
        @JvmField
        var instance: ServiceDispatcher? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): ServiceDispatcher {
            val applicationContext: Context = context.applicationContext
            var current: ServiceDispatcher?
            synchronized(ServiceDispatcher::class.java) {
                current = instance
                if (current == null) {
                    current = ServiceDispatcher(applicationContext)
                    instance = current
                }
            }
            return current!!
        }

        private fun createTarget(kind: Int): Any? {
            // Targets for kinds built from the number alone: 6 and 17 give BoundedCache of sizes 5
            // and 15, 7 a LinkedHashSet, 8 an ArrayDeque, 12 LoaderSettings and 20 NoAuthScheme.
            return when (kind) {
                6 -> BoundedCache(5)
                7 -> LinkedHashSet<Any?>()
                8 -> ArrayDeque<Any?>()
                12 -> LoaderSettings(7)
                17 -> BoundedCache(15)
                20 -> NoAuthScheme
                // every other kind works on the Android key store
                else -> try {
                    val keyStore: KeyStore = KeyStore.getInstance("AndroidKeyStore")
                    // The key store must be loaded before use; the Android key store is loaded
                    // with a null parameter and no password.
                    keyStore.load(null)
                    keyStore
                } catch (e: GeneralSecurityException) {
                    throw IllegalStateException(e)
                } catch (e2: IOException) {
                    throw IllegalStateException(e2)
                }
            }
        }
    }
}
