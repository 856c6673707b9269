/*
 * Packs several unrelated roles into one class: a view binding, a tweak registry, activity view
 * edits, a snackbar queue, an image store, crash-event logging, a session message client, a
 * segment decrypter, a script evaluator and builders for transport, process and device details.
 * Each role keeps its state in the four untyped slots primary, handler, secondary and tertiary,
 * and which constructor ran, or kind for the Int constructor, decides what each slot holds. Every
 * method casts the slots to the types its role expects, so it must be called on an instance built
 * for that role. createComponent, buildProcessInfo and buildDeviceInfo read slots that callers
 * fill directly, for example after the kind and skipInit constructor has left all four null. State
 * shared across instances lives in the static imageCache and instance.
 */
package app.tweaks

import adapters.WrappingProvider
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Base64
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import callbacks.HandlerCallback
import clock.EventClockModule
import clock.TimeModule
import com.google.android.gms.internal.measurement.D1_2
import com.google.android.gms.internal.measurement.F_2
import com.google.android.gms.internal.measurement.L2_2
import com.google.android.gms.internal.measurement.O_2
import com.google.android.gms.internal.measurement.a5_2
import com.google.android.gms.internal.measurement.h_2
import com.google.android.gms.internal.measurement.n0_2
import com.google.android.gms.internal.measurement.o_2
import com.google.android.gms.internal.measurement.p2_2
import com.google.android.gms.internal.measurement.p_2
import com.google.android.gms.internal.measurement.r_2
import com.google.android.gms.internal.measurement.t_2
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import components.CompositeProvider
import core.Config
import core.Tweak
import crypto.Hkdf
import diagnostics.Logger
import evaluation.Dispatcher
import events.AnalyticsEventLogger
import events.AnalyticsEventReceiver
import factories.CombinedProvider
import inject.Checks
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.nio.ByteBuffer
import java.security.GeneralSecurityException
import java.security.InvalidAlgorithmParameterException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.TimeUnit
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.LogHelper
import maps.MapFactory
import measurement.AnalyticsRecorder
import providers.LazyProvider
import providers.MapProvider
import providers.Memoize
import report.OperatingSystem
import report.ProcessDetails
import runtime.Uploader
import runtime.UploaderProvider
import scripting.Scope
import sessions.SessionConnection
import sessions.sendLifecycleEvents
import snackbar.SnackbarCallback
import snackbar.SnackbarRecord
import snackbar.TransientBar
import sources.EventClockProvider
import streaming.CryptoEngines
import streaming.SegmentDecrypter
import streaming.StreamingKeyParams
import support.RequestHelper
import time.SchedulingProvider
import time.TimeProvider
import time.TimedTaskProvider
import transport.ClockedModuleProvider
import transport.ContextModule
import transport.ModuleProvider
import transport.TimeModuleProvider
import transport.TransportComponent
import viewcrawler.EditBinding
import viewcrawler.TweakListener
import viewcrawler.ViewEdit
import work.WorkExecutor
import work.WorkScheduler

/**
 * View binding for an item layout. Depending on [kind], an instance instead holds the state of
 * the image store, the tweak registry, the snackbar queue, the session client and other helpers.
 */
class ItemBinding : SegmentDecrypter, AnalyticsEventReceiver, AnalyticsEventLogger, ViewBinding {

    /**
     * Role selector fixed at construction: the Int constructor branches on it and getRoot picks
     * the root view type by it, while the other constructors set it to 0, 1, 2 or 4 themselves.
     */
    @JvmField
    val kind: Int

    /**
     * First untyped slot. Depending on how the instance was built, it holds the defined-tweak map,
     * the image directory, the snackbar lock, the AnalyticsRecorder, the coroutine context, the
     * Dispatcher, the root view or the AES key.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Second slot: for example the main-thread Handler for kinds 17 and 18, the TimeUnit for crash
     * logging, the RequestHelper for images and transport, or the Cipher once decryptHeader has
     * run.
     */
    @JvmField
    var handler: Any? = null

    /**
     * Third slot: for example the pending-tweak map, the current SnackbarRecord, the message
     * queue, the SHA1 digest or the nonce prefix read by decryptHeader.
     */
    @JvmField
    var secondary: Any? = null

    /**
     * Fourth slot: for example the tweak listeners, the queued SnackbarRecord, the Config, the
     * SessionConnection, the StreamingKeyParams, or the CountDownLatch that exists only while
     * logCrashToFirebase waits.
     */
    @JvmField
    var tertiary: Any? = null

    companion object {
        /**
         * Bitmap memory cache keyed by URL and shared by every image-store instance. The first
         * image-store constructor creates it, and each get and put locks on the cache itself.
         */
        @JvmField
        var imageCache: MemoryCache? = null

        /**
         * Kind 18 instance, created on the first getInstance call.
         */
        @JvmField
        var instance: ItemBinding? = null

        @JvmStatic
        fun getTweak(e1: ItemBinding, tweakName: String): Tweak? {
            // Locks the instance, which is the same monitor that hasTweakChanged and setTweak
            // hold. It reads the defined-tweak map in primary, and an unknown name gives null.
            synchronized(e1) {
                return (e1.primary as ConcurrentHashMap<String, Tweak>)[tweakName]
            }
        }

        /**
         * Returns the message with code messageCode that has the largest when, or null if the list
         * is empty or nothing matches. The comparison is strict, so ties keep the earlier message:
         * for matching messages with when 10, 40 and 40, the first message with 40 is returned.
         */
        @JvmStatic
        fun findLatestMessage(e1: ItemBinding, messages: List<Message>, messageCode: Int): Message? {
            // All messages with the requested code, in the order they were given.
            val bindMessages = ArrayList<Message>()
            for (aMessage in messages) {
                if (aMessage.what == messageCode) {
                    bindMessages.add(aMessage)
                }
            }

            var maxWhenMessage: Message? = null
            for (aMessage in bindMessages) {
                if (maxWhenMessage == null) {
                    maxWhenMessage = aMessage
                }
                else {
                    if (maxWhenMessage.`when` < aMessage.`when`) {
                        maxWhenMessage = aMessage
                    }
                }
            }
            return maxWhenMessage
        }

        @JvmStatic
        fun bind(rootView: View): ItemBinding {
            // id always holds the ID being looked up, so when a lookup fails the exception names
            // the first missing view.
            var id = R.id.binding_root_view
            // The card view is only checked for presence and is not passed to the binding.
            if (ViewBindings.findChildViewById<MaterialCardView>(rootView, id) != null) {
                id = R.id.binding_item_label
                val itemLabel = ViewBindings.findChildViewById<MaterialTextView>(rootView, id)
                if (itemLabel != null) {
                    id = R.id.binding_item_subtitle
                    val itemSubtitle = ViewBindings.findChildViewById<MaterialTextView>(rootView, id)
                    if (itemSubtitle != null) {
                        id = R.id.binding_item_image
                        val itemImage = ViewBindings.findChildViewById<AppCompatImageView>(rootView, id)
                        if (itemImage != null) {
                            // The root becomes primary and the three children fill handler,
                            // secondary and tertiary; kind 6 makes getRoot return the root as a
                            // ConstraintLayout.
                            return ItemBinding(rootView as ConstraintLayout, itemLabel, itemSubtitle, itemImage, 6)
                        }
                    }
                }
            }
            val missingId = rootView.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }

        @JvmStatic
        fun getInstance(): ItemBinding {
            if (instance == null) { instance = ItemBinding(18) }
            return instance as ItemBinding
        }
    }

    /**
     * Any kind not listed below leaves primary and secondary null, with an empty list in handler
     * and an empty string in tertiary.
     */
    constructor(kind: Int) {
        this.kind = kind
        // The kind decides which of the shared slots are set up.
        when (kind) {
            13 -> {
                // Kind 13 makes primary a Dispatcher. Seven groups of F_2 constants are built on
                // t_2 instances numbered 0 to 5 and 7 and registered with it, and a t_2 numbered 6
                // is set as its fallback.
                val registry = Dispatcher(5, false)
                registry.handlers = HashMap()
                registry.fallback = t_2(6)
                val bitwise = t_2(0)
                val bitwiseOps = bitwise.a
                bitwiseOps.add(F_2.BITWISE_AND)
                bitwiseOps.add(F_2.BITWISE_LEFT_SHIFT)
                bitwiseOps.add(F_2.BITWISE_NOT)
                bitwiseOps.add(F_2.BITWISE_OR)
                bitwiseOps.add(F_2.BITWISE_RIGHT_SHIFT)
                bitwiseOps.add(F_2.BITWISE_UNSIGNED_RIGHT_SHIFT)
                bitwiseOps.add(F_2.BITWISE_XOR)
                registry.register(bitwise)
                val comparison = t_2(1)
                val comparisonOps = comparison.a
                comparisonOps.add(F_2.EQUALS)
                comparisonOps.add(F_2.GREATER_THAN)
                comparisonOps.add(F_2.GREATER_THAN_EQUALS)
                comparisonOps.add(F_2.IDENTITY_EQUALS)
                comparisonOps.add(F_2.IDENTITY_NOT_EQUALS)
                comparisonOps.add(F_2.LESS_THAN)
                comparisonOps.add(F_2.LESS_THAN_EQUALS)
                comparisonOps.add(F_2.NOT_EQUALS)
                registry.register(comparison)
                val control = t_2(2)
                val controlOps = control.a
                controlOps.add(F_2.APPLY)
                controlOps.add(F_2.BLOCK)
                controlOps.add(F_2.BREAK)
                controlOps.add(F_2.CASE)
                controlOps.add(F_2.DEFAULT)
                controlOps.add(F_2.CONTINUE)
                controlOps.add(F_2.DEFINE_FUNCTION)
                controlOps.add(F_2.FN)
                controlOps.add(F_2.IF)
                controlOps.add(F_2.QUOTE)
                controlOps.add(F_2.RETURN)
                controlOps.add(F_2.SWITCH)
                controlOps.add(F_2.TERNARY)
                registry.register(control)
                val logical = t_2(3)
                val logicalOps = logical.a
                logicalOps.add(F_2.AND)
                logicalOps.add(F_2.NOT)
                logicalOps.add(F_2.OR)
                registry.register(logical)
                val loops = t_2(4)
                val loopOps = loops.a
                loopOps.add(F_2.FOR_IN)
                loopOps.add(F_2.FOR_IN_CONST)
                loopOps.add(F_2.FOR_IN_LET)
                loopOps.add(F_2.FOR_LET)
                loopOps.add(F_2.FOR_OF)
                loopOps.add(F_2.FOR_OF_CONST)
                loopOps.add(F_2.FOR_OF_LET)
                loopOps.add(F_2.WHILE)
                registry.register(loops)
                val math = t_2(5)
                val mathOps = math.a
                mathOps.add(F_2.ADD)
                mathOps.add(F_2.DIVIDE)
                mathOps.add(F_2.MODULUS)
                mathOps.add(F_2.MULTIPLY)
                mathOps.add(F_2.NEGATE)
                mathOps.add(F_2.POST_DECREMENT)
                mathOps.add(F_2.POST_INCREMENT)
                mathOps.add(F_2.PRE_DECREMENT)
                mathOps.add(F_2.PRE_INCREMENT)
                mathOps.add(F_2.SUBTRACT)
                registry.register(math)
                val values = t_2(7)
                val valueOps = values.a
                valueOps.add(F_2.ASSIGN)
                valueOps.add(F_2.CONST)
                valueOps.add(F_2.CREATE_ARRAY)
                valueOps.add(F_2.CREATE_OBJECT)
                valueOps.add(F_2.EXPRESSION_LIST)
                valueOps.add(F_2.GET)
                valueOps.add(F_2.GET_INDEX)
                valueOps.add(F_2.GET_PROPERTY)
                valueOps.add(F_2.NULL)
                valueOps.add(F_2.SET_PROPERTY)
                valueOps.add(F_2.TYPEOF)
                valueOps.add(F_2.UNDEFINED)
                valueOps.add(F_2.VAR)
                registry.register(values)
                // Kind 13 slot layout: primary is the Dispatcher, secondary the root Scope,
                // handler a child of that root, and tertiary the L2_2 whose map is filled below.
                primary = registry
                val rootScope = Scope(null, registry)
                secondary = rootScope
                handler = rootScope.createChild()
                val modules = L2_2()
                modules.a = HashMap()
                tertiary = modules
                // The root scope receives require, built from the same L2_2 whose map gets
                // internal.platform on the next lines, and runtime.counter, built from 0.0.
                rootScope.define("require", a5_2(modules))
                val platform = n0_2.a
                (modules.a as HashMap<String, Any?>)["internal.platform"] = platform
                rootScope.define("runtime.counter", h_2(0.0))
            }
            16 -> {
                // Kind 16 tweak registry: primary holds defined tweaks, handler a second map that
                // defineTweak fills alongside it, secondary tweaks waiting to be defined, and
                // tertiary the listeners told about each new definition.
                primary = ConcurrentHashMap<String, Tweak>()
                handler = ConcurrentHashMap<String, Tweak>()
                secondary = ConcurrentHashMap<String, Tweak>()
                tertiary = ArrayList<TweakListener>()
            }
            17 -> {
                // Kind 17: primary holds the tracked activities and handler a main-thread Handler
                // for edit bindings. secondary maps activity class names to edits, with the null
                // key meaning every activity, and tertiary holds the active EditBinding set.
                primary = HashSet<Activity>()
                handler = Handler(Looper.getMainLooper())
                secondary = HashMap<String?, List<ViewEdit>>()
                tertiary = HashSet<EditBinding>()
            }
            18 -> {
                // Kind 18 snackbar queue: primary is a plain lock object for the snackbar methods
                // and handler a main-looper Handler with HandlerCallback. secondary and tertiary
                // are the current and next SnackbarRecord, and both start null.
                primary = Any()
                handler = Handler(Looper.getMainLooper(), HandlerCallback(this, 2))
            }
            else -> {
                primary = null
                handler = ArrayList<Any?>()
                secondary = null
                tertiary = ""
            }
        }
    }

    /**
     * Leaves all four slots null so callers can fill them directly before using a builder method.
     */
    constructor(kind: Int, skipInit: Boolean) {
        this.kind = kind
    }

    constructor(rootView: ViewGroup
        , itemLabel: View
        , itemSubtitle: View
        , itemImage: View
        , kind: Int
    ) {
        this.kind = kind
        primary = rootView
        this.handler = itemLabel
        this.secondary = itemSubtitle
        this.tertiary = itemImage
    }

    /**
     * Image store of kind 0. primary is a private directory named with instanceKey, handler a
     * RequestHelper and tertiary the Config. secondary is a SHA1 digest, or null when SHA1 is
     * unavailable; in that case imageFile returns null and images are never written to disk.
     */
    constructor(context: Context, instanceKey: String) {
        kind = 0
        val imagesDirName = "MixpanelAPI.Images.".plus(instanceKey)
        val helper = RequestHelper(23)
        primary = context.getDir(imagesDirName, Context.MODE_PRIVATE)
        handler = helper
        tertiary = Config.getInstance(context)
        val storeImages = try {
            MessageDigest.getInstance("SHA1")
        } catch (e: NoSuchAlgorithmException) {
            LogHelper.warn(
                "MixpanelAPI.ImageStore",
                "Images won't be stored because this platform doesn't supply a SHA1 hash function"
            )
            null
        }
        secondary = storeImages

        // Double-checked creation, so only the first image store sizes the shared cache. The size
        // is the maximum heap in KiB divided by Config.imageCacheDivisor: a 256 MiB heap gives
        // 262144, which a divisor of 8 turns into 32768.
        if (imageCache == null) {
            synchronized(ItemBinding::class.java) {
                if (imageCache == null) {
                    val cacheSize = (Runtime.getRuntime().maxMemory() / 1024L).toInt() /
                        (this.tertiary as Config).imageCacheDivisor
                    imageCache = MemoryCache(cacheSize, 0)
                }
            }
        }
    }

    /**
     * Crash-event logger of kind 4. secondary is the lock for logCrashToFirebase, primary records
     * the events, and handler is the unit for its wait of 500.
     */
    constructor(recorder: AnalyticsRecorder, timeUnit: TimeUnit) {
        kind = 4
        secondary = Any()
        primary = recorder
        handler = timeUnit
    }

    /**
     * Segment decrypter of kind 2 that holds only the key parameters; decryptHeader fills in the
     * key, the nonce prefix and the cipher.
     */
    constructor(conditions: StreamingKeyParams) {
        kind = 2
        this.tertiary = conditions
    }

    /**
     * Session client of kind 1. primary is the context that sendMessages launches in, secondary a
     * queue of at most 20 messages, and tertiary the SessionConnection.
     */
    constructor(backgroundDispatcher: CoroutineContext) {
        kind = 1
        primary = backgroundDispatcher
        secondary = LinkedBlockingDeque<Message>(20)
        tertiary = SessionConnection(this, 0)
    }

    /**
     * Provides direct access to the root view that defines the binding's layout.
     */
    override fun getRoot(): View { when(kind) {
        // Kinds 5, 6, 7, 14 and 19 keep a ConstraintLayout in primary and kind 15 a
        // CoordinatorLayout; kind 20 and all other kinds are cast to CardView.
        5, 6, 7, 14, 19 -> return this.primary as ConstraintLayout
        15 -> return this.primary as CoordinatorLayout
        20 -> return this.primary as CardView
        else -> return this.primary as CardView
    }}

    /**
     * Runs each statement; results that need the interpreter are evaluated in [scope].
     */
    fun evaluate(scope: Scope, vararg statements: D1_2): o_2 {
        // With no statements the result stays o_2.g; otherwise only the last statement's result is
        // returned.
        var result: o_2 = o_2.g
        for (statement in statements) {
            result = O_2.a(statement)
            // p2_2.i gets the root scope kept in secondary, while dispatched results are evaluated
            // in the scope passed in.
            p2_2.i(secondary as Scope)
            if (result is r_2 || result is p_2) {
                result = (primary as Dispatcher).evaluate(scope, result)
            }
        }
        return result
    }

    override fun onAnalyticsEvent(name: String?, params: Bundle?) {
        // Does nothing unless logCrashToFirebase is waiting, because tertiary holds a latch only
        // during that wait; only the event named _ae releases it.
        val latch = tertiary as CountDownLatch? ?: return
        if ("_ae" == name) {
            latch.countDown()
        }
    }

    /**
     * Logs the app exception event and waits briefly for the analytics listener to confirm it.
     */
    override fun logCrashToFirebase(parameters: Bundle) {
        // Locking the constructor's object makes calls run one at a time. Each call creates its
        // own latch before recording, so the _ae callback for this event finds it.
        synchronized(secondary!!) {
            val logger = Logger.shared
            logger.debug("Logging event _ae to Firebase Analytics with params $parameters")
            tertiary = CountDownLatch(1)
            (primary as AnalyticsRecorder).record(parameters)
            logger.debug("Awaiting app exception callback from Analytics...")

            try {
                // Waits at most 500 units of handler's TimeUnit, for example 500 ms with
                // MILLISECONDS. A timeout or an interrupt is only logged, and the method returns
                // in every case.
                if ((tertiary as CountDownLatch).await(500, handler as TimeUnit)) {
                    logger.debug("App exception callback received from Analytics listener.")
                } else {
                    logger.warn("Timeout exceeded while awaiting app exception callback from Analytics listener.", null)
                }
            } catch (e: InterruptedException) {
                Log.e(
                    "FirebaseCrashlytics",
                    "Interrupted while awaiting app exception callback from Analytics listener.", null)
            }
            // Clearing the latch makes later _ae events no-ops until the next call.
            tertiary = null
        }
    }

    /**
     * offer never blocks. Once the queue holds 20 messages it returns false, and the message is
     * dropped with only a log line.
     */
    fun enqueueMessage(message: Message) {
        val queue = secondary as LinkedBlockingDeque<Message>
        Log.d(
            "SessionLifecycleClient", if (queue.offer(message)) {
                "Queued message ${message.what}. Queue size ${queue.size}"
            } else {
                "Failed to enqueue message ${message.what}. Dropping."
            }
        )
    }

    /**
     * Defines a new tweak, taking over a pending tweak of the same name if there is one.
     *
     * A null name or a name that is already defined is only logged.
     *
     * @param defaultValue the value the tweak starts with
     *
     * @param name the name of the tweak to define
     *
     * @param type the type of the tweak
     */
    fun defineTweak(defaultValue: Any?, name: String?, type: Int) {
        val errorMessage: String
        if (name == null) {
            errorMessage = "Attempt to define a null tweak"
        } else if ((primary as ConcurrentHashMap<String, Tweak>).containsKey(name)) {
            errorMessage = "Attempt to define a tweak \"$name\" twice with the same name"
        } else {
            val pending = secondary as ConcurrentHashMap<String, Tweak>
            val newtweak: Tweak

            // A tweak waiting in the pending map is moved into the defined maps with its existing
            // values, instead of a new one being built from defaultValue.
            if (pending.containsKey(name)) {
                newtweak = pending[name]!!
                pending.remove(name)
            } else {
                // A new tweak starts with defaultValue as both its default and current value and
                // has no minimum or maximum.
                newtweak = Tweak(type, defaultValue, null, null, defaultValue, name)
            }

            (primary as ConcurrentHashMap<String, Tweak>)[name] = newtweak
            (handler as ConcurrentHashMap<String, Tweak>)[name] = newtweak
            val listeners = tertiary as ArrayList<TweakListener>
            val size = listeners.size
            // Each listener's crawler is posted a message with what 4 on its handler; the crawler
            // is not called inline.
            for (index in 0 until size) {
                val crawler = listeners[index].crawler
                val m = crawler.messageHandler.obtainMessage(4)
                crawler.messageHandler.sendMessage(m)
            }
            return
        }

        LogHelper.warn("MixpanelAPI.Tweaks", errorMessage)
    }

    /**
     * Returns whether the tweak `name` is defined and its current value differs from `value`.
     */
    @Synchronized
    fun hasTweakChanged(value: Any?, name: String): Boolean {
        // An undefined name gives false, the same answer as an unchanged value.
        val tweaks = primary as ConcurrentHashMap<String, Tweak>
        if (!tweaks.containsKey(name)) {
            return false
        }
        return !tweaks[name]!!.value.equals(value)
    }

    /**
     * Set a new current value for tweak `name`.
     *
     * Attempting to set a tweak for a name that has never been
     * defined is an error, and nothing will happen.
     *
     * @param name the name of the tweak to set
     *
     * @param value the new value for the tweak
     */
    @Synchronized
    fun setTweak(name: String, value: Any?) {
        val tweaks = primary as ConcurrentHashMap<String, Tweak>
        if (!tweaks.containsKey(name)) {
            LogHelper.warn("MixpanelAPI.Tweaks", "Attempt to set a tweak \"$name\" which has never been defined.")
            return
        }

        val t = tweaks[name]!!
        // The tweak is replaced, not changed: the new object keeps type, default, bounds and name.
        // Only the map in primary is updated, so the map in handler still holds the object that
        // defineTweak stored.
        val newt = Tweak(t.type, t.defaultValue, t.minimum, t.maximum, value, t.name)
        tweaks[name] = newt
    }

    @Throws(ImageLoadException::class)
    fun loadBitmap(urlString: String): Bitmap? {
        // Lookup order is the memory cache, then the file from imageFile, then a download. The
        // cache lock is held only for each single get or put, not across the whole load.
        var result = synchronized(imageCache!!) { imageCache!!.get(urlString) as Bitmap? }
        if (result == null) {
            val file = imageFile(urlString)
            // A null file means there is no SHA1 digest, so the image is downloaded but cannot be
            // stored on disk.
            if (file == null || !file.exists()) {
                val image: ByteArray? = try {
                    val config = tertiary as Config
                    // The socket factory is read while holding the Config lock.
                    val sslSocketFactory = synchronized(config) {
                        config.sslSocketFactory
                    }
                    RequestHelper.performRequest(urlString, null, sslSocketFactory)
                } catch (e: IOException) {
                    throw ImageLoadException("Can't download bitmap", e)
                } catch (g_: ServiceUnavailableException) {
                    throw ImageLoadException(
                        "Couldn't download image due to service availability", g_
                    )
                }

                // Downloads of 10,000,000 bytes or more, and every download when file is null,
                // skip the disk write.
                if (image != null && file != null && image.size < 10000000) { // max byte size 10M
                    var out: OutputStream? = null
                    try {
                        out = FileOutputStream(file)
                        out.write(image)
                    } catch (e: FileNotFoundException) {
                        throw ImageLoadException(
                            ("It appears that ImageStore is misconfigured, or"
                                + " disk storage is unavailable- can't write to bitmap"
                                + " directory"),
                            e
                        )
                    } catch (e: IOException) {
                        throw ImageLoadException("Can't store bitmap", e)
                    } finally {
                        // A failed close is only logged, so a completed write does not become an
                        // error.
                        if (null != out) {
                            try { out.close()
                            } catch (e: IOException) {
                                LogHelper.logException(e, "MixpanelAPI.ImageStore", "Problem closing output file")
                            }
                        }
                    }
                }
            }

            // The first decode reads only the dimensions, so the memory check allocates no pixels.
            val boundsOptions = BitmapFactory.Options()
            boundsOptions.inJustDecodeBounds = true
            BitmapFactory.decodeFile(file!!.absolutePath, boundsOptions)
            // Assumes 4 bytes per pixel: a 2000 by 1500 image needs 12,000,000 bytes, compared
            // with the maximum heap minus the heap now in use.
            val requiredMemory = (boundsOptions.outHeight.toFloat()
                * boundsOptions.outWidth
                * 4.0f)
            val runtime = Runtime.getRuntime()
            val availableMemory = (runtime.maxMemory()
                - (runtime.totalMemory() - runtime.freeMemory()).toFloat())
            if (requiredMemory > availableMemory) {
                throw ImageLoadException("Do not have enough memory for the image")
            }

            result = BitmapFactory.decodeFile(file.absolutePath)
            if (result == null) {
                // A file that cannot be decoded is deleted, so the next call for this URL
                // downloads it again.
                file.delete()
                throw ImageLoadException(
                    "Bitmap on disk can't be opened or was corrupt"
                )
            }

            // Another thread may have cached the same URL in the meantime. Its bitmap stays in the
            // cache, and this call still returns its own decoded copy.
            val cached = synchronized(imageCache!!) { imageCache!!.get(urlString) as Bitmap? }
            if (cached == null) {
                val cache = imageCache!!
                synchronized(cache) {
                    imageCache!!.put(urlString, result)
                }
            }
        }

        return result
    }

    /**
     * The name is MP_IMG_ plus the Base64 of the SHA1 of the URL's bytes. Flags 10 are URL_SAFE
     * with NO_WRAP, so the 20-byte digest becomes 28 characters with no slash or line break, and a
     * given URL always maps to the same file.
     */
    fun imageFile(urlString: String): File? {
        val digest = secondary as MessageDigest? ?: return null
        val filename = "MP_IMG_" + Base64.encodeToString(digest.digest(urlString.toByteArray()), 10)
        return File(primary as File, filename)
    }

    /**
     * Pauses auto-dismiss of the shown snackbar. It acts only when listener is the current
     * record's callback and the record is not already paused, and it removes the record's pending
     * timeout messages from the handler.
     */
    fun cancelTimeout(listener: SnackbarCallback?) {
        synchronized(primary!!) {
            if (isCurrentListener(listener)) {
                val currentBinding = secondary as SnackbarRecord
                if (!currentBinding.paused) {
                    currentBinding.paused = true
                    (handler as Handler).removeCallbacksAndMessages(currentBinding)
                }
            }
        }
    }

    /**
     * Undoes cancelTimeout: a paused current record is unpaused, and its timeout is scheduled
     * again from its full duration.
     */
    fun resumeTimeout(listener: SnackbarCallback?) {
        synchronized(primary!!) {
            if (isCurrentListener(listener)) {
                val currentBinding = secondary as SnackbarRecord
                if (currentBinding.paused) {
                    currentBinding.paused = false
                    scheduleTimeout(currentBinding)
                }
            }
        }
    }

    /**
     * If callback.get() still returns a listener, the record's pending timeout is removed and
     * TransientBar's handler is sent message 1, with messageCode as arg1 and the owner as obj.
     * Otherwise it does nothing and returns false.
     */
    fun scheduleCallback(binding: SnackbarRecord, messageCode: Int): Boolean {
        val listener = binding.callback.get() as SnackbarCallback?
        if (listener != null) {
            (handler as Handler).removeCallbacksAndMessages(binding)
            val barHandler = TransientBar.handler
            barHandler.sendMessage(barHandler.obtainMessage(1, messageCode, 0, listener.owner))
            return true
        }
        return false
    }

    /**
     * A duration of -2 never times out. -1 becomes 1500 ms, 0 or any other non-positive value 2750
     * ms, and a positive value such as 4000 is used as given. Removing earlier messages first
     * keeps at most one timeout pending, and the record serves as obj and as the token
     * cancelTimeout removes by.
     */
    fun scheduleTimeout(binding: SnackbarRecord) {
        var timeout = binding.duration
        if (timeout == -2) return
        if (timeout <= 0) {
            timeout = if (timeout == -1) 1500 else 2750
        }
        val messageHandler = handler as Handler
        messageHandler.removeCallbacksAndMessages(binding)
        messageHandler.sendMessageDelayed(Message.obtain(messageHandler, 0, binding), timeout.toLong())
    }

    /**
     * Compares the listener with the current record's callback by identity. Gives false when there
     * is no current record or listener is null.
     */
    fun isCurrentListener(listener: SnackbarCallback?): Boolean {
        val currentBinding = secondary as SnackbarRecord?
        return currentBinding != null && listener != null && currentBinding.callback.get() === listener
    }

    /**
     * Makes the queued snackbar the current one and asks its owner to show it.
     */
    fun showNextSnackbar() {
        // The queued record becomes current and the queue slot is emptied. If its callback has
        // already been cleared, current goes back to null instead of the snackbar being shown.
        val next = tertiary as SnackbarRecord?
        if (next != null) {
            secondary = next
            tertiary = null
            val listener = next.callback.get() as SnackbarCallback?
            if (listener != null) {
                val barHandler = TransientBar.handler
                barHandler.sendMessage(barHandler.obtainMessage(0, listener.owner))
            } else {
                secondary = null
            }
        }
    }

    /**
     * Drains the queued messages in queue order and appends one with what messageId, so that
     * message always comes last. The list is sent from a coroutine on the context in primary, so
     * the caller does not wait.
     */
    fun sendMessages(messageId: Int) {
        val messages = ArrayList<Message>()
        (secondary as LinkedBlockingDeque<Message>).drainTo(messages)
        val finalMessage = Message.obtain(null, messageId, 0, 0)
        messages.add(finalMessage)

        CoroutineScope(primary as CoroutineContext).launch {
            sendLifecycleEvents(this@ItemBinding, messages)
        }
    }

    /**
     * Requires primary, secondary and tertiary to hold a ContextModule, an EventClockModule and a
     * TimeModule, and puts a RequestHelper in handler if none was set. Providers are built in
     * dependency order, because later ones read fields set just before them; for example
     * storeReaderProvider takes wallTimeProvider and eventStoreProvider.
     */
    fun createComponent(): TransportComponent {
        Checks.requireSet(primary as ContextModule?, ContextModule::class.java)

        if (handler as RequestHelper? == null) { handler = RequestHelper(12) }

        Checks.requireSet(secondary as EventClockModule?, EventClockModule::class.java)
        Checks.requireSet(tertiary as TimeModule?, TimeModule::class.java)

        val builder = primary as ContextModule
        val helper = handler as RequestHelper
        val eventClockModule = secondary as EventClockModule
        val timeModule = tertiary as TimeModule
        val component = TransportComponent()
        component.executorProvider = Memoize.wrap(ModuleProvider(builder, 5))
        component.registryProvider = Memoize.wrap(ModuleProvider(builder, 1))
        component.configProvider = Memoize.wrap(ModuleProvider(builder, 3))
        val contextProvider = Memoize.wrap(ModuleProvider(builder, 0))
        component.contextProvider = contextProvider
        val uptimeProvider = TimeModuleProvider(timeModule, 1)
        component.uptimeProvider = uptimeProvider
        val contextWithUptime = CombinedProvider(contextProvider, uptimeProvider, 18)
        val wallTimeProvider = TimeModuleProvider(timeModule, 0)
        component.wallTimeProvider = wallTimeProvider
        component.metadataProvider = CombinedProvider(contextWithUptime, wallTimeProvider, 20)
        val eventTimeSource = TimeProvider(helper, 0)
        val uptimeSource = TimeProvider(helper, 1)
        val eventClock = EventClockProvider(eventClockModule, 3)
        val wrappedEventClock = WrappingProvider(eventClock, 2)
        val delayedTask = TimedTaskProvider(helper, wrappedEventClock, uptimeProvider, 1)
        val immediateTask = TimedTaskProvider(helper, wrappedEventClock, uptimeProvider, 0)
        val scheduling = SchedulingProvider(helper, contextProvider, eventTimeSource, uptimeSource, delayedTask, immediateTask)
        val wrappedScheduling = WrappingProvider(scheduling, 8)
        component.schemaProvider = CombinedProvider(wrappedScheduling, uptimeProvider, 15)
        val eventClockProvider = EventClockProvider(eventClockModule, 5)
        component.eventClockProvider = eventClockProvider
        component.databaseProvider = Memoize.wrap(ClockedModuleProvider(builder, eventClockProvider, 1))
        val schemaManager = Memoize.wrap(ClockedModuleProvider(builder, component.eventClockProvider, 0))
        val storeParts = CombinedProvider(component.databaseProvider, schemaManager, 14)
        val eventStore = CombinedProvider(storeParts)
        component.eventStoreProvider = eventStore
        component.storeReaderProvider = CombinedProvider(component.wallTimeProvider, eventStore, 9)
        component.storeWriterProvider = CombinedProvider(component.wallTimeProvider, eventStore, 10)
        val packageProvider = Memoize.wrap(ModuleProvider(builder, 2))
        val storeWithClock = CombinedProvider(component.eventStoreProvider, component.wallTimeProvider, 13)
        val contextUptime = CombinedProvider(component.contextProvider, component.uptimeProvider, 17)
        val uptimeContext = CombinedProvider(component.uptimeProvider, contextUptime, 7)
        val eventClockSource = EventClockProvider(eventClockModule, 4)
        val clockWithTime = CombinedProvider(eventClockSource, component.wallTimeProvider, 19)
        component.uploaderProvider = UploaderProvider(
            component.executorProvider, component.registryProvider, component.configProvider,
            component.metadataProvider, component.schemaProvider, component.storeReaderProvider,
            component.storeWriterProvider, packageProvider, storeWithClock, uptimeContext, clockWithTime)
        val storeReader = CombinedProvider(component.eventStoreProvider, component.wallTimeProvider, 12)
        component.workInitializerProvider = CompositeProvider(packageProvider, storeReader, storeWithClock, component.storeReaderProvider, 1)
        component.workExecutorProvider = CombinedProvider(packageProvider, component.registryProvider, 21)
        // The three providers are keyed by class in a map that runtimeProvider reaches lazily
        // through MapProvider.
        val map: LinkedHashMap<Any, Any> = MapFactory.newLinkedHashMap(3)
        val uploaderProvider = component.uploaderProvider
        if (uploaderProvider == null) {
            throw NullPointerException("provider")
        }
        map[Uploader::class.java] = uploaderProvider
        val workInitializerProvider = component.workInitializerProvider
        if (workInitializerProvider == null) {
            throw NullPointerException("provider")
        }
        map[WorkScheduler::class.java] = workInitializerProvider
        val workExecutorProvider = component.workExecutorProvider
        if (workExecutorProvider == null) {
            throw NullPointerException("provider")
        }
        map[WorkExecutor::class.java] = workExecutorProvider
        val mapProvider = MapProvider(map)
        component.runtimeProvider = LazyProvider.of(WrappingProvider(mapProvider, 28))
        component.schedulerProvider = Memoize.wrap(ModuleProvider(builder, 4))
        return component
    }

    /**
     * Collects every missing field before failing, so the message names all of them: with pid and
     * importance unset it reads "Missing required properties: pid importance".
     */
    fun buildProcessInfo(): ProcessDetails {
        var missing = ""

        if (primary as String? == null) {
            missing += " processName"
        }
        if (handler as Int? == null) {
            missing += " pid"
        }
        if (secondary as Int? == null) {
            missing += " importance"
        }
        if (tertiary as Boolean? == null) {
            missing += " defaultProcess"
        }
        if (!missing.isEmpty()) { throw IllegalStateException("Missing required properties:$missing")}

        return ProcessDetails(handler as Int,
            secondary as Int,
            primary as String,
            tertiary as Boolean)
    }

    @Synchronized
    @Throws(GeneralSecurityException::class)
    override fun decryptHeader(header: ByteBuffer, associatedData: ByteArray) {
        // The buffer must hold exactly headerLength() bytes, and its first byte must repeat that
        // length. It is followed by a salt of keySizeInBytes bytes and then a 7-byte nonce prefix,
        // read in that order.
        if (header.remaining() != (tertiary as StreamingKeyParams).headerLength()) {
            throw InvalidAlgorithmParameterException("Invalid header length")
        }
        val headerLength = header.get().toInt()
        if (headerLength != (tertiary as StreamingKeyParams).headerLength()) {
            throw GeneralSecurityException("Invalid ciphertext")
        }
        secondary = ByteArray(7)
        val keySalt = ByteArray((tertiary as StreamingKeyParams).keySizeInBytes)
        header.get(keySalt)
        header.get(secondary as ByteArray)

        val params = tertiary as StreamingKeyParams
        // The AES key is derived for each stream with HKDF from ikm, the header's salt and
        // associatedData, so headers with different salts give different keys.
        val keyMaterial = Hkdf.computeHkdf(params.hkdfAlgorithm
            , params.ikm
            , keySalt, associatedData, params.keySizeInBytes
        )
        primary = SecretKeySpec(keyMaterial, "AES")
        // decryptBuffer reads the key, nonce prefix and cipher set here, so this method must run
        // on the instance first.
        handler = CryptoEngines.CIPHER.getInstance("AES/GCM/NoPadding") as Cipher
    }

    @Synchronized
    @Throws(GeneralSecurityException::class)
    override fun decryptBuffer(
        input: ByteBuffer, segment: Int, hasNextBuffer: Boolean, onNext: ByteBuffer
    ) {
        // Each segment gets its own GCM parameters from the nonce prefix, the segment number and
        // whether more segments follow. The cipher is re-initialised before it decrypts input into
        // onNext, and a failed tag check throws from doFinal.
        val spec: GCMParameterSpec =
            StreamingKeyParams.segmentParameters(secondary as ByteArray?, segment, hasNextBuffer)
        (handler as Cipher).init(
            Cipher.DECRYPT_MODE,
            primary as SecretKeySpec?,
            spec
        )
        (handler as Cipher).doFinal(input, onNext)
    }

    /**
     * Follows the same pattern as buildProcessInfo, but OperatingSystem takes the slots in a
     * different order, with primary last.
     */
    fun buildDeviceInfo(): OperatingSystem {
        var missing = ""

        if (primary as Int? == null) {
            missing += " platform"
        }
        if (handler as String? == null) {
            missing += " version"
        }
        if (secondary as String? == null) {
            missing += " buildVersion"
        }
        if (tertiary as Boolean? == null) {
            missing += " jailbroken"
        }
        if (!missing.isEmpty()) { throw IllegalStateException("Missing required properties:$missing")}

        return OperatingSystem(handler as String,
            secondary as String,
            tertiary as Boolean,
            primary as Int)
    }

    /**
     * Binds each edit to `rootView` and keeps the bindings.
     */
    fun addActivityListeners(rootView: View, tweaks: List<ViewEdit>) {
        // The binding set stays locked for the whole loop, and each edit gets a new EditBinding
        // tied to the main-thread Handler.
        val bindings = tertiary as HashSet<EditBinding>
        synchronized(bindings) {
            for (t in tweaks) {
                val li = EditBinding(rootView, t, handler as Handler)
                bindings.add(li)
            }
        }
    }


    fun checkActivities() {
        // Must run on the main thread; on any other thread it throws.
        if (Thread.currentThread() != Looper.getMainLooper().thread) {
            throw RuntimeException("Can't remove an activity when not on the UI thread")
        }

        // Each tracked activity gets the edits listed under its canonical class name first, then
        // those under the null key, which apply to every activity.
        for (activity in Collections.unmodifiableSet(primary as HashSet<Activity>)) {
            val activityName = activity.javaClass.canonicalName
            val rootView = activity.window.decorView.rootView

            val editsByActivity = secondary as HashMap<String?, List<ViewEdit>>
            val foundInstance: List<ViewEdit>?
            val universalTweaks: List<ViewEdit>?
            synchronized(editsByActivity) {
                foundInstance = editsByActivity[activityName]
                universalTweaks = editsByActivity[null]
            }

            if (null != foundInstance) {
                addActivityListeners(rootView, foundInstance)
            }

            if (null != universalTweaks) {
                addActivityListeners(rootView, universalTweaks)
            }
        }
    }
}
