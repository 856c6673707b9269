/*
 * Serves many unrelated roles, chosen by the constructor used: an integer kind plus two untyped
 * slots, primary and secondary, that each method casts to the collaborator it needs. The roles
 * include a pull-style XML lexer over a TextCursor, which keeps its LexState in secondary, and an
 * XML value reader. Others are a form-URL field writer that prefixes names and joins pairs with
 * '&', a log event builder, HTTP callback relays, lookup of transport backends from manifest
 * metadata, and size callbacks for an extended floating action button. Calling a method on an
 * instance built for another role fails with ClassCastException, because the slots then hold other
 * types. Lexer calls must come in sequence, since each nextToken call both returns a token and
 * moves the state left in secondary.
 */
package app.core

import analytics.EventReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.os.BaseBundle
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.collection.ArrayMap
import androidx.viewbinding.ViewBinding
import com.canhub.cropper.CropImageView
import com.google.android.datatransport.cct.CctBackendFactory
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery
import com.google.android.material.card.MaterialCardView
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.textview.MaterialTextView
import converter.FormatHolder
import crash.CallbackRunnable
import crash.CrashController
import deser.BaseDeserializer
import fab.FabSize
import fieldnames.FieldNames
import files.FileStore
import formurl.BooleanWrite
import formurl.FormListSerializer
import formurl.FormName
import formurl.FormSerializer
import formurl.IntWrite
import formurl.LiteralTrait
import http.HttpBody
import http.HttpCallback
import http.HttpResponse
import httpcall.HttpCall
import java.io.File
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Type
import java.util.Collections
import java.util.Locale
import java.util.Objects
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import jsonevents.JsonListener
import jsonformat.JsonFormat
import kotlinx.serialization.KSerializer
import lexer.EmptyTagState
import lexer.FixedState
import lexer.OpenTagState
import lexer.Snippets
import lexer.XmlReferences
import lexing.CodePoints
import lexing.LexState
import logdata.KeyValue
import app.logging.LogLevel
import logevent.LogEventBuilder
import logrecord.LogRecord
import logsink.LogSink
import org.json.JSONObject
import push.PushHandler
import registry.DecoderEntry
import rest.BodyConverter
import rest.CallWrapper
import rest.ExecutorCall
import rest.Failures
import rest.HttpBackedCall
import rest.RemoteCall
import rest.RemoteCallback
import rest.RemoteResponse
import serde.Deserializer
import serde.FieldDescriptor
import serde.FieldIterator
import serde.FieldTrait
import serde.ObjectDescriptor
import serde.PrimitiveDeserializer
import serde.PrimitiveSerializer
import serde.SerdeException
import serde.SerialKind
import serde.SerializableValue
import serde.StructSerializer
import settings.AppSettings
import steps.TaskStep
import supply.TextSupplier
import taskutil.TaskResults
import tasks.PendingTask
import tasks.TaskContinuation
import textbuffer.BufferText
import textstream.TextCursor
import textwrite.TextWrite
import treelog.LogTrees
import versions.VersionSource
import writers.DeferredWrite
import xml.BeginElement
import xml.CollectionMemberTrait
import xml.EndElement
import xml.NamespaceDecl
import xml.QualifiedName
import xml.SerialNameTrait
import xml.TextToken
import xml.ValueNameTrait
import xml.XmlReader
import xml.XmlToken

/**
 * One class implements all of these interfaces, so a single instance can stand in as any of them.
 * Only the methods that match the constructor used will work on it.
 */
class ConfigSink : ViewBinding, JsonListener, TaskContinuation, StructSerializer, PrimitiveSerializer, FieldIterator,
    PrimitiveDeserializer, Deserializer, LogEventBuilder, CallWrapper, BodyConverter, RemoteCallback, HttpCallback,
    FabSize {
    /**
     * Chooses behaviour in the methods that branch on it: valueString and finishReading (16),
     * getRoot (6, 7), processSettings (10) and toString (5). It also chooses the default slot
     * contents in the one-argument constructor.
     */
    @JvmField
    val kind: Int

    /**
     * First collaborator slot; its runtime type depends entirely on the constructor, and every
     * method casts it without checking.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Second collaborator slot. The lexer and findBackendFactory also reassign it as they run, to
     * hold lexer state or the cached backend map.
     */
    @JvmField
    var secondary: Any? = null

    /**
     * Fills both slots with empty containers picked by kind, so that methods such as
     * getOrCreateList, findAssignable, addElement and addTrait find the types they cast to.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            // Kind 4 holds an ordered list of bucket names and a map from name to entry list,
            // which getOrCreateList and findAssignable use.
            4 -> {
                primary = ArrayList<Any?>()
                secondary = HashMap<Any?, Any?>()
            }
            13 -> {
                primary = AtomicInteger()
                secondary = AtomicInteger()
            }
            // Kind 14 holds the element descriptor list for addElement and the insertion-ordered
            // trait set for addTrait.
            14 -> {
                primary = ArrayList<Any?>()
                secondary = LinkedHashSet<Any?>()
            }
            else -> {
                // Any other kind gets an empty AtomicReference and ArrayMap.
                primary = AtomicReference<Any?>()
                secondary = ArrayMap<Any?, Any?>()
            }
        }
    }

    /**
     * General form: stores both collaborators exactly as given, with no type check until a method
     * casts them.
     */
    constructor(kind: Int, primary: Any?, secondary: Any?) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * Leaves primary and secondary null; the flag is ignored.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Sets up the XML lexer: primary is the input cursor and secondary starts in the INITIAL
     * state, which makes the first nextToken call skip the prolog.
     */
    constructor(stream: TextCursor) {
        kind = 22
        primary = stream
        secondary = FixedState.INITIAL
    }

    /**
     * Form-URL struct writer (kind 15): parent supplies the shared output buffer and prefix is put
     * before every field name written through writeField.
     */
    constructor(parent: FormSerializer, descriptor: ObjectDescriptor, prefix: String) {
        kind = 15
        primary = parent
        secondary = prefix
        val literals = ArrayList<LiteralTrait>()
        // Gathers every LiteralTrait on the object descriptor. Traits of other types are skipped.
        for (trait in descriptor.traits as Set<FieldTrait>) {
            val literal: LiteralTrait? = if (trait is LiteralTrait) trait else null
            if (literal != null) {
                literals.add(literal)
            }
        }
        // literal traits of the object are written as fields of their own
        for (literal in literals) {
            val fieldKind = SerialKind.Literal
            val key = literal.key
            val traits = setOf<FieldTrait>(FormName(key))
            // Each literal becomes a field named by its key, written at construction time, so
            // these pairs come before any field the caller writes later.
            writeField(FieldDescriptor(fieldKind, traits, 0), DeferredWrite(9, this, literal))
        }
    }

    /**
     * Deserializer delegate (kind 16): both slots hold the same deserializer, since some methods
     * read primary and others read secondary.
     */
    constructor(deserializer: BaseDeserializer) {
        kind = 16
        primary = deserializer
        secondary = deserializer
    }

    /**
     * XML value reader (kind 21): the reader supplies tokens and the field descriptor supplies the
     * traits that decide the expected element name.
     */
    constructor(reader: XmlReader, descriptor: FieldDescriptor) {
        kind = 21
        primary = reader
        secondary = descriptor
    }

    /**
     * Backend lookup: secondary starts null, so the first findBackendFactory call builds and
     * caches the name map.
     */
    constructor(context: Context, kind: Int) {
        this.kind = kind
        primary = context
        secondary = null
    }

    /**
     * Takes secondary before primary, the reverse of the other constructors; the flag is ignored.
     */
    constructor(secondary: Any?, primary: Any?, kind: Int, flag: Boolean) {
        this.kind = kind
        this.secondary = secondary
        this.primary = primary
    }

    /**
     * Response body converter (kind 23): primary is the serializer passed to decode and secondary
     * holds the format.
     */
    constructor(loader: KSerializer<*>, serializer: FormatHolder) {
        kind = 23
        primary = loader
        secondary = serializer
    }

    /**
     * Sends the failure to the wrapped callback on the executor of the ExecutorCall in secondary,
     * tagged 2. notifySuccess uses tag 1 for the same path.
     */
    override fun notifyFailure(call: RemoteCall, error: Throwable) {
        (secondary as ExecutorCall).callbackExecutor.execute(CallbackRunnable(this, primary as RemoteCallback, 2, error))
    }

    /**
     * Sends the LogRecord in primary to the LogSink in secondary. The method picked follows the
     * level's ordinal, and the cause, if any, goes as the only format argument.
     */
    override fun logEvent() {
        val record: LogRecord = primary as LogRecord
        val cause: Throwable? = record.cause as Throwable?
        var message = record.message as String?
        val form = if (cause != null) arrayOfNulls<Any>(1) else arrayOfNulls<Any>(0)
        if (cause != null) {
            form[0] = cause
        }
        val builder: StringBuilder?
        if (record.keyValues as ArrayList<*>? != null) {
            val sb = StringBuilder()
            for (pair in record.keyValues as ArrayList<KeyValue>) {
                sb.append(pair.key)
                sb.append('=')
                sb.append(pair.value)
                sb.append(' ')
            }
            builder = sb
        } else {
            builder = null
        }
        if (builder != null) {
            // With no message set, StringBuilder.append on a null String adds "null", so only the
            // pairs plus "null" are logged.
            message = builder.append(message).toString()
        }
        // Ordinals 0 to 4 map to error, warn, info, debug and trace. Any other ordinal logs
        // nothing.
        val ordinal = (record.level as LogLevel).ordinal
        val sink: LogSink = secondary as LogSink
        if (ordinal == 0) {
            sink.error(message, *form)
            return
        } else if (ordinal == 1) {
            sink.warn(message, *form)
            return
        } else if (ordinal == 2) {
            sink.info(message, *form)
            return
        } else if (ordinal == 3) {
            sink.debug(message, *form)
            return
        } else if (ordinal != 4) {
            return
        } else {
            sink.trace(message, *form)
            return
        }
    }

    /**
     * Writes a nested object through a new FormSerializer on the same buffer, with a prefix that
     * grows by the field name and a dot. With prefix "" and field "addr", the child writes keys
     * like "addr.city".
     */
    override fun serializeNested(descriptor: FieldDescriptor, value: SerializableValue) {
        val name: String = (secondary as String) + FieldNames.serialName(descriptor) + "."
        value.serialize(
            FormSerializer(
                (primary as FormSerializer).buffer,
                name
            )
        )
    }

    /**
     * Delegates to the deserializer in secondary; the same holds for readBoolean, size and
     * valueString under kind 16.
     */
    override fun readLong(): Long {
        return (secondary as BaseDeserializer).readLong()
    }

    /**
     * Hands an I/O failure to the callback. A throw from the callback goes to
     * Failures.throwIfFatal and, if that returns, is printed, so it never reaches the HTTP layer.
     */
    override fun handleIoError(call: HttpCall, ioException: IOException) {
        try {
            (primary as RemoteCallback).notifyFailure(secondary as HttpBackedCall, ioException)
        } catch (th: Throwable) {
            Failures.throwIfFatal(th)
            th.printStackTrace()
        }
    }

    fun createDescriptor(): ObjectDescriptor {
        return ObjectDescriptor(this)
    }

    /**
     * Creates an empty marker file named by primary inside the FileStore directory. If the file
     * already exists, createNewFile returns false and nothing else happens.
     */
    fun createMarkerFile() {
        val name = primary as String
        try {
            val store = secondary as FileStore
            // Only IOException is caught and logged; other exceptions, such as a
            // SecurityException, propagate to the caller.
            File(store.directory as File, name).createNewFile()
        } catch (e: IOException) {
            Log.e(
                "FirebaseCrashlytics",
                "Error creating marker: " + name,
                e
            )
        }
    }

    /**
     * Reads one string value from the XML reader in primary. It takes an optional wrapping start
     * element whose local name must match the one the descriptor's traits expect, then a text
     * token, then an end element.
     */
    fun readStringValue(): Any {
        val reader: XmlReader = primary as XmlReader
        // The wrapper is optional: when the next token is not a start element, the value is read
        // straight from the text token.
        if (reader.peek(1) is BeginElement) {
            val token: XmlToken =
                reader.next() ?: throw SerdeException("Expected ${BeginElement::class} but instead found null")
            if (token.javaClass != BeginElement::class.java) {
                throw SerdeException(
                    "Expected ${BeginElement::class}; found ${token::class} ($token)",
                )
            }
            val local: String? = (token as BeginElement).name.local
            val descriptor: FieldDescriptor = secondary as FieldDescriptor
            val traits = descriptor.traits
            // the element name the value is expected under
            val expected: String? = if (traits.any { it is CollectionMemberTrait }) {
                "member"
            } else if (traits.any { it is ValueNameTrait }) {
                "value"
            } else {
                // With neither a collection-member nor a value-name trait, the descriptor must
                // carry a SerialNameTrait. Without one this throws IllegalArgumentException, not
                // SerdeException.
                val serialName = traits.firstOrNull { it.javaClass == SerialNameTrait::class.java } as SerialNameTrait?
                    ?: throw IllegalArgumentException(
                        "Expected to find trait ${SerialNameTrait::class} in $descriptor but was not present.",
                    )
                serialName.name
            }
            // A start element with another name has already been consumed; the method calls itself
            // to look at the token after it.
            if (local != expected) {
                return readStringValue()
            }
        }
        // Each of the three steps checks the exact token class and throws SerdeException on null
        // or a mismatch, so an empty element such as <a></a> with no text fails here.
        val textToken: XmlToken =
            reader.next() ?: throw SerdeException("Expected ${TextToken::class} but instead found null")
        if (textToken.javaClass != TextToken::class.java) {
            throw SerdeException(
                "Expected ${TextToken::class}; found ${textToken::class} ($textToken)",
            )
        }
        val text: TextToken = textToken as TextToken
        val value: String = text.value ?: throw SerdeException("$text specifies nonexistent or invalid value.")
        // The closing element is consumed but its name is not compared with the opening one.
        val endToken: XmlToken =
            reader.next() ?: throw SerdeException("Expected ${EndElement::class} but instead found null")
        if (endToken.javaClass != EndElement::class.java) {
            throw SerdeException(
                "Expected ${EndElement::class}; found ${endToken::class} ($endToken)",
            )
        }
        return value
    }

    /**
     * Adds a field descriptor to the list in primary and sets its index to its position. The third
     * descriptor added gets index 2.
     */
    fun addElement(descriptor: FieldDescriptor) {
        val elements: ArrayList<FieldDescriptor> = primary as ArrayList<FieldDescriptor>
        descriptor.index = elements.size
        elements.add(descriptor)
    }

    /**
     * Maps a backend name to a newly created CctBackendFactory instance, or returns null. The
     * name-to-class map comes from service metadata and is built once per instance.
     */
    fun findBackendFactory(name: String): CctBackendFactory? {
        // A null secondary means the map is not built yet. Once built, even an empty map is kept,
        // so metadata is never read again.
        if ((secondary as Map<*, *>?) == null) {
            val context: Context = primary as Context
            var bundle: BaseBundle?
            try {
                val packageManager: PackageManager? = context.packageManager
                if (packageManager == null) {
                    Log.w("BackendRegistry", "Context has no PackageManager.")
                    bundle = null
                } else {
                    // The flag 128 is PackageManager.GET_META_DATA, without which
                    // ServiceInfo.metaData would be null.
                    val serviceInfo: ServiceInfo? = packageManager.getServiceInfo(
                        ComponentName(
                            context,
                            TransportBackendDiscovery::class.java
                        ), 128
                    )
                    if (serviceInfo != null) {
                        bundle = serviceInfo.metaData
                    } else {
                        Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.")
                        bundle = null
                    }
                }
            } catch (e: PackageManager.NameNotFoundException) {
                Log.w("BackendRegistry", "Application info not found.")
                bundle = null
            }
            val map: Map<String, String>
            // Each failure path, from a missing PackageManager or service info to
            // NameNotFoundException, reaches this point with a null bundle and caches an empty
            // map.
            if (bundle == null) {
                Log.w(
                    "BackendRegistry",
                    "Could not retrieve metadata, returning empty list of transport backends."
                )
                map = Collections.emptyMap()
            } else {
                val hashMap: HashMap<String, String> = HashMap<String, String>()
                for (key in bundle.keySet()) {
                    val obj: Any? = bundle.get(key)
                    if (obj is String) {
                        // Only string entries whose key starts with "backend:" are used. The value
                        // is a comma-separated list of names, and the key after the prefix is the
                        // class name.
                        if (key.startsWith("backend:")) {
                            val split: List<String> = obj.split(",")
                            for (s in split) {
                                val trim: String = s.trim()
                                if (trim.isNotEmpty()) {
                                    // substring(8) removes the 8-character "backend:" prefix. For
                                    // example, key "backend:a.B" with value "x, y" maps both "x"
                                    // and "y" to "a.B"; blank pieces are skipped, and a name that
                                    // appears twice keeps the last class put.
                                    hashMap.put(trim, key.substring(8))
                                }
                            }
                        }
                    }
                }
                map = hashMap
            }
            secondary = map
        }
        // An unknown name returns null without any reflection.
        val className: String = (secondary as Map<*, *>).get(name) as String? ?: return null
        try {
            // asSubclass throws ClassCastException for a class that is not a CctBackendFactory;
            // that case is not among the caught exceptions below.
            return Class.forName(className)
                .asSubclass(
                    CctBackendFactory::class.java
                ).getDeclaredConstructor()
                .newInstance()
        } catch (classNotFoundException: ClassNotFoundException) {
            Log.w(
                "BackendRegistry",
                "Class $className is not found.",
                classNotFoundException
            )
            return null
        } catch (illegalAccessException: IllegalAccessException) {
            Log.w(
                "BackendRegistry",
                "Could not instantiate $className.",
                illegalAccessException
            )
            return null
        } catch (instantiationException: InstantiationException) {
            Log.w(
                "BackendRegistry",
                "Could not instantiate $className.",
                instantiationException
            )
            return null
        } catch (noSuchMethodException: NoSuchMethodException) {
            Log.w(
                "BackendRegistry",
                "Could not instantiate ".plus(className),
                noSuchMethodException
            )
            return null
        } catch (invocationTargetException: InvocationTargetException) {
            Log.w(
                "BackendRegistry",
                "Could not instantiate ".plus(className),
                invocationTargetException
            )
            return null
        }
    }

    /**
     * Returns the list for bucket str in the kind-4 registry, creating it on first use. The bucket
     * name is also added once to the ordered name list that findAssignable walks.
     */
    fun getOrCreateList(str: String): MutableList<Any> {
        var list2: MutableList<Any>
        // Locks on this instance; findAssignable takes the same lock, so the name list and the map
        // change together.
        synchronized(this) {
            val list: ArrayList<String> = primary as ArrayList<String>
            if (!list.contains(str)) {
                list.add(str)
            }
            val hashMap: HashMap<String, MutableList<Any>> =
                secondary as HashMap<String, MutableList<Any>>
            var list3: MutableList<Any>? = hashMap.get(str)
            if (list3 == null) {
                list3 = ArrayList<Any>()
                hashMap.put(str, list3)
            }
            list2 = list3
        }
        return list2
    }

    /**
     * Collects the distinct resource classes of all entries whose data class accepts cls and whose
     * resource class is a cls2. Buckets are visited in the order of the name list.
     */
    fun findAssignable(cls: Class<*>, cls2: Class<*>): ArrayList<Class<*>> {
        synchronized(this) {
            val arrayList: ArrayList<Class<*>> = ArrayList<Class<*>>()
            val iterator: Iterator<String> = (primary as ArrayList<String>).iterator()
            while (iterator.hasNext()) {
                val list: List<DecoderEntry>? = (secondary as HashMap<String, List<DecoderEntry>>).get(
                    iterator.next() as String
                )
                if (list != null) {
                    for (entry in list) {
                        // For example, an entry with data class Object and resource class String
                        // matches cls = Integer and cls2 = CharSequence.
                        if (entry.dataClass.isAssignableFrom(cls) && cls2.isAssignableFrom(entry.resourceClass)) {
                            if (!arrayList.contains(entry.resourceClass)) {
                                arrayList.add(entry.resourceClass)
                            }
                        }
                    }
                }
            }
            return arrayList
        }
    }

    /**
     * Writes a list field: the descriptor is renamed to prefix plus its serial name, and the block
     * fills a FormListSerializer on the shared serializer.
     */
    fun wrapCallback(descriptor: FieldDescriptor, block: (FormListSerializer) -> Unit) {
        val renamed: FieldDescriptor =
            FieldNames.renamed(descriptor, (secondary as String) + FieldNames.serialName(descriptor))
        val listSerializer = FormListSerializer(primary as FormSerializer, renamed)
        block.invoke(listSerializer)
        // finish is called only when the block returns normally; if it throws, the list serializer
        // is not finished.
        listSerializer.finish()
    }

    /**
     * Routes an analytics event to one of two receivers. It logs at verbose level (2) only when
     * that level is loggable for the tag.
     */
    fun onAnalyticsEvent(i: Int, bundle: Bundle) {
        val format = java.lang.String.format(
            Locale.US,
            "Analytics listener received message. ID: %d, Extras: %s",
            Integer.valueOf(i), bundle
        )
        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
            Log.v("FirebaseCrashlytics", format, null as Throwable?)
        }
        val string: String? = bundle.getString("name")
        if (string != null) {
            var bundle2: Bundle? = bundle.getBundle("params")
            if (bundle2 == null) {
                bundle2 = Bundle()
            }
            // Events whose params hold "_o" equal to "clx" go to the receiver in primary, all
            // others to the one in secondary; a null receiver drops the event. Events with no
            // "name" are ignored.
            val receiver = (if ("clx" == bundle2.getString("_o")) primary else secondary) as EventReceiver?
            if (receiver != null) {
                receiver.onEvent(string, bundle2)
            }
        }
    }

    // Returns the next XML token, or null once the document has ended.
    fun nextToken(): XmlToken? {
        // The lexer state in secondary drives this method: END yields null, an empty-element state
        // yields its end tag, an open element may yield text, and INITIAL or BEFORE_ROOT lead to
        // the root tag.
        val state = secondary as LexState?
        val token: XmlToken?
        if (state == FixedState.END) {
            token = null
        } else if (state is EmptyTagState) {
            val parent = state.parent
            secondary = parent ?: FixedState.END
            token = EndElement(state.depth, state.name)
        } else {
            // still true while only whitespace and comments were read
            var leading = true
            val stream = primary as TextCursor
            if (state is OpenTagState) {
                // Text is read when the next input is not a tag, or when it starts a CDATA
                // section, which counts as text.
                if (!stream.peek("<") || stream.peek("<![CDATA[")) {
                    val sb = StringBuilder()
                    while (true) {
                        val e = stream.nextChar("reading text node")
                        // Whitespace is kept in the buffer but does not clear leading, so text
                        // that is only whitespace can be dropped later.
                        if (e == ' ' || e == '\t' || e == '\r' || e == '\n') {
                            sb.append(e)
                            continue
                        }
                        if (e == '<') {
                            // A comment inside text is skipped and also leaves leading unchanged.
                            if (stream.consume("!--")) {
                                skipComment()
                                continue
                            }
                            if (!stream.consume("![CDATA[")) {
                                stream.rewind("looking for the beginning of a tag")
                                val text: String = sb.toString()
                                val openTag: OpenTagState = secondary as OpenTagState
                                val closing = stream.peek("</")
                                val updated = OpenTagState.withChildren(openTag)
                                secondary = updated
                                // Text that is only whitespace is dropped when the element already
                                // had children or a child tag follows. For example, "<a>  <b/>"
                                // loses its spaces, but "<a>  </a>" yields the text "  ".
                                if (leading && (openTag.seenChildren || !closing)) {
                                    return nextToken()!!
                                }
                                return TextToken(updated.depth, text)
                            }
                            // CDATA content is taken as is, with no reference decoding, and then
                            // the three characters of "]]>" are skipped.
                            val cdata: String = stream.readThrough("]]>", "trying to read CDATA content")
                            stream.advance(3, "trying to read end of CATA")
                            sb.append(cdata)
                        } else if (e == '&') {
                            sb.append(readCharReference())
                        } else {
                            sb.append(e)
                        }
                        leading = false
                    }
                }
            } else {
                // INITIAL skips leading whitespace and any "<?...?>" instructions, then moves to
                // BEFORE_ROOT and calls itself again.
                if (state == FixedState.INITIAL) {
                    skipWhitespace()
                    // skip processing instructions such as the XML declaration
                    while (stream.consume("<?")) {
                        // Skips the instruction target name, up to the first whitespace character
                        // or the end of input.
                        while (true) {
                            val position = stream.position
                            if (position >= stream.end) {
                                break
                            }
                            val c: Char = (stream.text as String)[position]
                            if (c == ' ' || c == '\r' || c == '\n' || c == '\t') {
                                break
                            }
                            stream.position += 1
                        }
                        // Everything before "?>" must parse as name="value" pairs; the values are
                        // read and thrown away.
                        while (true) {
                            skipWhitespace()
                            if (stream.consume("?>")) {
                                break
                            }
                            readAttribute()
                        }
                        skipWhitespace()
                    }
                    secondary = FixedState.BEFORE_ROOT
                    return nextToken()
                }
                // Only BEFORE_ROOT remains valid here; any other state throws.
                if (state != FixedState.BEFORE_ROOT) {
                    throw NoWhenBranchMatchedException()
                }
                skipWhitespace()
            }
            // Reached for BEFORE_ROOT, or for an open element whose next input is a tag.
            token = readStartTag()
        }
        return token
    }

    /**
     * Reads name, optional whitespace, '=', optional whitespace and a quoted value, decoding '&'
     * references inside it. It returns the name-value pair.
     */
    fun readAttribute(): Pair<QualifiedName, String> {
        val name = readQualifiedName()
        skipWhitespace()
        val stream = primary as TextCursor
        val e = stream.nextChar("trying to read attribute equals")
        val end = stream.end
        val text = stream.text as String
        if (e == '=') {
            skipWhitespace()
            val quote = stream.nextChar("trying to read attribute value")
            // Both quote styles are accepted, and the value ends only at the same quote character
            // it opened with.
            if (quote != '\'' && quote != '\"') {
                val message = "Unexpected '" + quote + "' while trying to read attribute value"
                // Each error shows up to three characters on both sides of the cursor, clipped to
                // the input. At offset 10 the range is 7 to 13, and the pointer is three spaces
                // and a caret.
                val start = Math.max(0, stream.position - 3)
                val stop = Math.min(end - 1, stream.position + 3)
                val snippet = text.substring(start, stop + 1)
                val marked = Snippets.marker.mark("\u00b7", snippet)
                val pointer = " ".repeat(stream.position - start) + "^"
                throw SerdeException("$message\nAt offset ${stream.position} (showing range $start-$stop):\n$marked\n$pointer")
            }
            val sb = StringBuilder()
            while (true) {
                val e3 = stream.nextChar("trying to read a string")
                if (e3 == '&') {
                    sb.append(readCharReference())
                    continue
                }
                // A '<' inside a quoted value is an error.
                if (e3 == '<') {
                    break
                }
                if (e3 == quote) {
                    return Pair(name, sb.toString())
                }
                sb.append(e3)
            }
            val start = Math.max(0, stream.position - 3)
            val stop = Math.min(end - 1, stream.position + 3)
            val snippet = text.substring(start, stop + 1)
            val marked = Snippets.marker.mark("\u00b7", snippet)
            val pointer = " ".repeat(stream.position - start) + "^"
            throw SerdeException("Unexpected '<' while trying to read a string\nAt offset ${stream.position} (showing range $start-$stop):\n$marked\n$pointer")
        }
        val message = "Unexpected '" + e + "' while trying to read attribute equals"
        val start = Math.max(0, stream.position - 3)
        val stop = Math.min(end - 1, stream.position + 3)
        val snippet = text.substring(start, stop + 1)
        val marked = Snippets.marker.mark("\u00b7", snippet)
        val pointer = " ".repeat(stream.position - start) + "^"
        throw SerdeException("$message\nAt offset ${stream.position} (showing range $start-$stop):\n$marked\n$pointer")
    }

    /**
     * Reads an XML name at the cursor and splits it on ':' into local part and optional prefix.
     * The cursor ends just after the name.
     */
    fun readQualifiedName(): QualifiedName {
        val stream = primary as TextCursor
        val text = stream.text as String
        val first = text[stream.position]
        val end = stream.end
        // XML name start characters
        if (first in 'a'..'z' || first in 'A'..'Z' || first == ':' || first == '_' ||
            first.code in 192..214 || first.code in 216..246 || first.code in 248..767 ||
            first.code in 880..893 || first.code in 895..8191 || first.code in 8204..8205 ||
            first.code in 8304..8591 || first.code in 11264..12271 || first.code in 12289..55295
        ) {
            var index = stream.position + 1
            while (index < end) {
                val c = text[index]
                // XML name characters
                val isNameChar = c in 'a'..'z' || c in 'A'..'Z' || c in '0'..'9' ||
                    c == ':' || c == '-' || c == '.' || c == '_' || c == '\u00b7' ||
                    c.code in 192..214 || c.code in 216..246 || c.code in 248..767 ||
                    c.code in 768..879 || c.code in 880..893 || c.code in 895..8191 ||
                    c.code in 8204..8205 || c.code in 8255..8256 || c.code in 8304..8591 ||
                    c.code in 11264..12271 || c.code in 12289..55295
                if (!isNameChar) {
                    break
                }
                index++
            }
            // The cursor moves past the name before the parts are checked, so an error reports the
            // offset after the name.
            val raw = stream.substringTo(index)
            stream.position = index
            val parts = raw.split(':')
            // Names with an empty part, such as ":a" or "a:", are rejected; "xs:int" gives local
            // "int" with prefix "xs".
            if (parts.any { it.isEmpty() }) {
                val message = "Cannot understand qualified name '$raw'"
                val start = Math.max(0, stream.position - 3)
                val stop = Math.min(end - 1, stream.position + 3)
                val snippet = text.substring(start, 1 + stop)
                val marked = Snippets.marker.mark("\u00b7", snippet)
                val pointer = " ".repeat(stream.position - start) + "^"
                throw SerdeException("$message\nAt offset ${stream.position} (showing range $start-$stop):\n$marked\n$pointer")
            }
            // More than one colon, as in "a:b:c", is rejected as well.
            val size = parts.size
            if (size == 1) {
                return QualifiedName(parts[0], null)
            }
            if (size == 2) {
                return QualifiedName(parts[1], parts[0])
            }
            val message = "Cannot understand qualified name '$raw'"
            val start = Math.max(0, stream.position - 3)
            val stop = Math.min(end - 1, stream.position + 3)
            val snippet = text.substring(start, 1 + stop)
            val marked = Snippets.marker.mark("\u00b7", snippet)
            val pointer = " ".repeat(stream.position - start) + "^"
            throw SerdeException("$message\nAt offset ${stream.position} (showing range $start-$stop):\n$marked\n$pointer")
        }
        val message = "Found '" + first + "' but expected a valid XML start name character"
        val start = Math.max(0, stream.position - 3)
        val stop = Math.min(end - 1, stream.position + 3)
        val snippet = text.substring(start, 1 + stop)
        val marked = Snippets.marker.mark("\u00b7", snippet)
        val pointer = " ".repeat(stream.position - start) + "^"
        throw SerdeException("$message\nAt offset ${stream.position} (showing range $start-$stop):\n$marked\n$pointer")
    }

    /**
     * Decodes a reference after '&' has been consumed: it reads up to ';', skips it, then tries
     * the decimal pattern, the hex pattern and the named-entity table in that order.
     */
    fun readCharReference(): CharArray {
        val stream = primary as TextCursor
        val name: String = stream.readThrough(";", "trying to read a char/entity reference")
        stream.advance(1, "trying to read the end of a char/entity reference")
        // For a numeric match, group 1 is parsed in base 10 or base 16, and the code point becomes
        // the returned characters.
        val decimal = XmlReferences.decimal.matchEntire(name)
        val codePoint: Int
        if (decimal != null) {
            codePoint = decimal.groupValues[1].toInt()
        } else {
            val hex = XmlReferences.hex.matchEntire(name)
            if (hex == null) {
                // Named entities are returned directly from the table; names not found there raise
                // SerdeException.
                val named = XmlReferences.named.get(name)
                if (named != null) {
                    return named as CharArray
                }
                val message = "Unknown reference '$name'"
                val start = Math.max(0, stream.position - 3)
                val stop = Math.min(stream.end - 1, stream.position + 3)
                val snippet = (stream.text as String).substring(start, stop + 1)
                val marked = Snippets.marker.mark("\u00b7", snippet)
                val pointer = " ".repeat(stream.position - start) + "^"
                throw SerdeException("$message\nAt offset ${stream.position} (showing range $start-$stop):\n$marked\n$pointer")
            }
            codePoint = hex.groupValues[1].toInt(16)
        }
        return CodePoints.toChars(codePoint)
    }

    /**
     * Reads a tag at the cursor. It reports a comment by moving on to the next token, a start tag
     * as BeginElement, and an end tag as EndElement, updating the lexer state each time.
     */
    fun readStartTag(): XmlToken {
        val stream = primary as TextCursor
        val e = stream.nextChar("looking for the start of a tag")
        val text = stream.text as String
        val end = stream.end
        if (e == '<') {
            if (stream.consume("!--")) {
                skipComment()
                return nextToken()!!
            }
            if (!stream.consume("/")) {
                val state = secondary as LexState?
                val openParent: OpenTagState? = if (state is OpenTagState) state else null
                // The enclosing element is marked as having children, and that marked copy becomes
                // the new element's parent. When the state is BEFORE_ROOT there is no parent, so
                // closing the root leads to END.
                val parent: OpenTagState? = if (openParent != null) OpenTagState.withChildren(openParent) else null
                val name = readQualifiedName()
                skipWhitespace()
                val attributes = LinkedHashMap<QualifiedName, String>()
                var selfClosing: Boolean
                while (true) {
                    // Each loop pass either ends the attribute list at '/' or '>', or steps back
                    // one character and reads an attribute.
                    val e2 = stream.nextChar("looking for the end of a tag")
                    if (e2 == '/') {
                        selfClosing = true
                        break
                    }
                    if (e2 == '>') {
                        selfClosing = false
                        break
                    }
                    stream.rewind("looking for the beginning of an attribute")
                    val attribute = readAttribute()
                    // A repeated attribute name replaces the earlier value, but its position in
                    // the map stays the same.
                    attributes[attribute.first] = attribute.second
                    skipWhitespace()
                }
                // namespace declarations are reported apart from the other attributes
                val (declarations, others) = attributes.toList().partition {
                    val attributeName = it.first
                    // '&&' binds tighter than '||': a declaration is either a bare "xmlns" or any
                    // name with prefix "xmlns".
                    attributeName.local == "xmlns" && attributeName.prefix == null || attributeName.prefix == "xmlns"
                }
                val attributeMap = others.toMap()
                // xmlns="u" becomes a declaration of "u" with no prefix; xmlns:p="v" becomes "v"
                // with prefix "p".
                val namespaces = declarations.map {
                    NamespaceDecl(it.second, if (it.first.local == "xmlns") null else it.first.local)
                }
                val newState: LexState
                if (selfClosing) {
                    // After '/', the tag must close with '>' directly; whitespace is not allowed
                    // there.
                    if (stream.nextChar("looking for the end of a tag") != '>') {
                        val start = Math.max(0, stream.position - 3)
                        val stop = Math.min(end - 1, stream.position + 3)
                        val snippet = text.substring(start, stop + 1)
                        val marked = Snippets.marker.mark("\u00b7", snippet)
                        val pointer = " ".repeat(stream.position - start) + "^"
                        throw SerdeException("Unexpected characters while looking for the end of a tag\nAt offset ${stream.position} (showing range $start-$stop):\n$marked\n$pointer")
                    }
                    // The empty-element state makes the next nextToken call emit the end tag at
                    // once.
                    newState = EmptyTagState(name, parent)
                } else {
                    newState = OpenTagState(name, parent, false)
                }
                secondary = newState
                return BeginElement(newState.currentDepth(), name, attributeMap, namespaces)
            }
            // An end tag must match the element in the current open state, compared by full
            // qualified name, prefix included.
            val openTag: OpenTagState = secondary as OpenTagState
            val name = readQualifiedName()
            val expected = openTag.name
            if (name != expected) {
                val message = "Unexpected '/$name' tag while looking for '/$expected' tag"
                val start = Math.max(0, stream.position - 3)
                val stop = Math.min(end - 1, stream.position + 3)
                val snippet = text.substring(start, stop + 1)
                val marked = Snippets.marker.mark("\u00b7", snippet)
                val pointer = " ".repeat(stream.position - start) + "^"
                throw SerdeException("$message\nAt offset ${stream.position} (showing range $start-$stop):\n$marked\n$pointer")
            }
            skipWhitespace()
            val e3 = stream.nextChar("looking for the end of a tag")
            if (e3 != '>') {
                val message = "Unexpected character '" + e3 + "' while looking for the end of a tag"
                val start = Math.max(0, stream.position - 3)
                val stop = Math.min(end - 1, stream.position + 3)
                val snippet = text.substring(start, stop + 1)
                val marked = Snippets.marker.mark("\u00b7", snippet)
                val pointer = " ".repeat(stream.position - start) + "^"
                throw SerdeException("$message\nAt offset ${stream.position} (showing range $start-$stop):\n$marked\n$pointer")
            }
            val parentState = openTag.parent
            // Closing the element returns to its parent state, or to END when it was the root.
            secondary = parentState ?: FixedState.END
            return EndElement(openTag.depth, name)
        }
        val message = "Unexpected character '" + e + "' while looking for the start of a tag"
        val start = Math.max(0, stream.position - 3)
        val stop = Math.min(end - 1, stream.position + 3)
        val snippet = text.substring(start, stop + 1)
        val marked = Snippets.marker.mark("\u00b7", snippet)
        val pointer = " ".repeat(stream.position - start) + "^"
        throw SerdeException("$message\nAt offset ${stream.position} (showing range $start-$stop):\n$marked\n$pointer")
    }

    /**
     * Moves the cursor just past the next "-->" after the opening "<!--" has been consumed; it
     * fails if the input has none.
     */
    fun skipComment() {
        val stream = primary as TextCursor
        val position = stream.position
        val text = stream.text as String
        val indexOf: Int = text.indexOf("-->", position)
        if (indexOf >= 0) {
            val next: Int = indexOf + 3
            stream.substringTo(next)
            stream.position = next
            return
        }
        val message = "Unexpected end-of-doc while looking for the end of a comment"
        val start = Math.max(0, stream.position - 3)
        val stop = Math.min(stream.end - 1, stream.position + 3)
        val snippet = text.substring(start, stop + 1)
        val marked = Snippets.marker.mark("\u00b7", snippet)
        val pointer = " ".repeat(stream.position - start) + "^"
        throw SerdeException("$message\nAt offset ${stream.position} (showing range $start-$stop):\n$marked\n$pointer")
    }

    /**
     * Advances over space, tab, CR and LF and stops at the first other character or at the end of
     * input.
     */
    fun skipWhitespace() {
        while (true) {
            val stream = primary as TextCursor
            val i = stream.position
            if (i >= stream.end) {
                return
            }
            val c = (stream.text as String)[i]
            if (c == ' ' || c == '\r' || c == '\n' || c == '\t') {
                stream.position += 1
            } else {
                return
            }
        }
    }

    /**
     * Adds to the kind-14 trait set; a trait already present is not added again.
     */
    fun addTrait(trait: FieldTrait) {
        (secondary as LinkedHashSet<FieldTrait>).add(trait)
    }

    /**
     * Writes one form field into the shared buffer: '&' unless the buffer is empty, then the
     * prefix, the field's serial name and '=', then the value writer. With prefix "a.", field "b"
     * and value 1, the output is "&a.b=1".
     */
    fun writeField(descriptor: FieldDescriptor, writeValue: () -> Unit) {
        val serializer = primary as FormSerializer
        val sink = serializer.buffer
        if (sink.inner.size > 0L) {
            sink.writeRange(0, 1, "&")
        }
        val prefix = secondary as String
        // A blank prefix, such as "" or spaces only, is left out.
        val hasPrefix = !prefix.isBlank()
        val target = serializer.buffer
        if (hasPrefix) {
            BufferText.writeText(target, prefix)
        }
        BufferText.writeText(target, FieldNames.serialName(descriptor))
        target.writeRange(0, 1, "=")
        writeValue.invoke()
    }

    /**
     * Kind 16 reads through the deserializer; every other kind reads an XML text value with
     * readStringValue.
     */
    override val valueString: String
        get() = when (kind) {
            16 -> (secondary as BaseDeserializer).valueString
            else -> readStringValue() as String
        }

    override fun setCause(th: Throwable?): LogEventBuilder {
        (primary as LogRecord).cause = th
        return this
    }

    /**
     * The supplier is evaluated at once and its result stored as the record message.
     */
    override fun setMessage(supplier: TextSupplier): LogEventBuilder {
        val str = supplier.get() as String?
        (primary as LogRecord).message = str
        return this
    }

    /**
     * Reads the HTTP body as text and decodes it with the JSON format, using the serializer in
     * primary.
     */
    override fun convert(value: Any?): Any? {
        val body = value as HttpBody
        val holder = secondary as FormatHolder
        val loader = primary as KSerializer<*>
        val text = body.bodyString()
        return (holder.format as JsonFormat).decode(text, loader)
    }

    override fun rejectDeserialization() {
        throw SerdeException("This should not be called during deserialization.")
    }

    override fun size(): Int {
        return (secondary as BaseDeserializer).size()
    }

    /**
     * A log call happens only while at least one log tree is planted; the payload is then passed
     * to the push handler along with the Intent in secondary.
     */
    override fun onJsonReceived(jSONObject: JSONObject) {
        if (LogTrees.trees.isNotEmpty()) {
            Objects.toString(jSONObject)
            FormatHolder.logPriority(3)
        }
        PushHandler.handleJson(primary as PushHandler, jSONObject, secondary as Intent)
    }

    override val type: Type
        get() = primary as Type

    /**
     * Gives the button height for the layout. c0 equal to -1 asks for the parent's inner height, 0
     * or -2 fall back to the FabSize in primary, and any other value is used as is.
     */
    override fun getHeight(): Int {
        val extendedFloatingActionButton: ExtendedFloatingActionButton = secondary as ExtendedFloatingActionButton
        val i = extendedFloatingActionButton.c0
        val fallback = primary as FabSize
        // The parent is used only when it is a View that is not WRAP_CONTENT (-2) in height;
        // otherwise the fallback decides.
        if (i == -1) {
            if (extendedFloatingActionButton.getParent() !is View) {
                return fallback.getHeight()
            }
            val view = extendedFloatingActionButton.getParent() as View
            val layoutParams = view.layoutParams
            if (layoutParams != null) {
                if (layoutParams.height == -2) {
                    return fallback.getHeight()
                }
            }
            // For example, a parent 200 high with padding 8 and 8 and button margins 4 and 4 gives
            // 200 - 8 - 16 = 176.
            val paddingTop = view.paddingBottom + view.paddingTop
            val layoutParams2 = extendedFloatingActionButton.getLayoutParams()
            val margins: Int = if (layoutParams2 is ViewGroup.MarginLayoutParams) {
                layoutParams2.topMargin + layoutParams2.bottomMargin
            } else {
                0
            }
            return view.height - margins - paddingTop
        } else if (i != 0) {
            return if (i != -2) i else fallback.getHeight()
        } else {
            return fallback.getHeight()
        }
    }

    override fun getPaddingEnd(): Int = (secondary as ExtendedFloatingActionButton).S

    override fun getPaddingStart(): Int = (secondary as ExtendedFloatingActionButton).R

    override fun getRoot(): View = when (kind) {
        6 -> primary as MaterialCardView
        7 -> primary as MaterialTextView
        else -> primary as CropImageView
    }

    override fun finishReading(): Void? {
        when (kind) {
            16 -> {
                (secondary as BaseDeserializer).finishReading()
                return null
            }
            else -> {
                val reader = primary as XmlReader
                if (reader.next() == null) {
                    throw SerdeException("Unexpected end of stream")
                }
                var token: XmlToken? = reader.current()
                var atEnd: Boolean
                // skip ahead to the end of the current element
                do {
                    atEnd = token is EndElement
                    if (!atEnd) {
                        token = reader.next()
                    }
                } while (token != null && !atEnd)
                if (reader.next() == null) {
                    throw SerdeException("Unexpected end of stream")
                }
                return null
            }
        }
    }

    /**
     * Parses the response, then calls the callback's notifyFailure or notifySuccess exactly once.
     * Errors thrown by the callback go to Failures.throwIfFatal and are otherwise printed.
     */
    override fun runAndNotify(call: HttpCall, response: HttpResponse) {
        val callback = primary as RemoteCallback
        val backedCall = secondary as HttpBackedCall
        val parsed: RemoteResponse
        try {
            parsed = backedCall.parseResponse(response)
        } catch (th: Throwable) {
            Failures.throwIfFatal(th)
            try {
                callback.notifyFailure(backedCall, th)
            } catch (th2: Throwable) {
                Failures.throwIfFatal(th2)
                th2.printStackTrace()
            }
            return
        }
        try {
            callback.notifySuccess(backedCall, parsed)
        } catch (th: Throwable) {
            Failures.throwIfFatal(th)
            th.printStackTrace()
        }
    }

    /**
     * Gives the parent's inner width minus the button's horizontal margins. It falls back to the
     * FabSize in primary when the parent is not a View or is WRAP_CONTENT (-2) wide.
     */
    override fun getFabWidth(): Int {
        val extendedFloatingActionButton: ExtendedFloatingActionButton = secondary as ExtendedFloatingActionButton
        if (extendedFloatingActionButton.getParent() is View) {
            val view = extendedFloatingActionButton.getParent() as View
            val layoutParams = view.layoutParams
            if (layoutParams != null) {
                if (layoutParams.width == -2) {
                    return (primary as FabSize).getFabWidth()
                }
            }
            val paddingRight = view.paddingRight + view.paddingLeft
            val layoutParams2 = extendedFloatingActionButton.getLayoutParams()
            // For example, a parent 300 wide with padding 16 and 16 and margins 8 and 8 gives 300
            // - 16 - 32 = 252.
            return view.width - (if (layoutParams2 is ViewGroup.MarginLayoutParams) layoutParams2.leftMargin + layoutParams2.rightMargin else 0) - paddingRight
        } else {
            return (primary as FabSize).getFabWidth()
        }
    }

    override fun encodeString(descriptor: FieldDescriptor, value: String) {
        writeField(descriptor, DeferredWrite(10, this, value))
    }

    /**
     * Writes the string through TextWrite with mode 3, straight into the serializer's buffer, with
     * no name or separator.
     */
    override fun serializeString(value: String) {
        val serializer = primary as FormSerializer
        TextWrite(value, 3).invoke(serializer.buffer)
    }

    override val default: Int?
        get() = null

    /**
     * When an executor is set, the call is wrapped so that callbacks run on it; otherwise the call
     * is returned unchanged.
     */
    override fun adaptCall(call: HttpBackedCall): Any {
        val executor = secondary as Executor?
        return if (executor != null) ExecutorCall(executor, call) else call
    }

    override fun encodeInt(descriptor: FieldDescriptor, value: Int) {
        writeField(descriptor, IntWrite(this, value))
    }

    /**
     * Width is MATCH_PARENT (-1). Height is c0, or WRAP_CONTENT (-2) when c0 is 0.
     */
    override fun createLayoutParams(): ViewGroup.LayoutParams {
        val height = (secondary as ExtendedFloatingActionButton).c0
        return ViewGroup.LayoutParams(-1, if (height == 0) -2 else height)
    }

    override fun endStruct() {}

    /**
     * Creates the key-value list on first use with capacity 4. Pairs keep insertion order, and
     * logEvent prints them in that order.
     */
    override fun addKeyValue(value: Any?, key: String?): LogEventBuilder {
        val record = primary as LogRecord
        if ((record.keyValues as ArrayList<*>?) == null) {
            record.keyValues = ArrayList<Any?>(4)
        }
        (record.keyValues as ArrayList<KeyValue>).add(KeyValue(key, value))
        return this
    }

    /**
     * For kind 10, once settings are present it prepares the owner's controller, sends the stored
     * reports on the executor in primary, and completes sendCompletion; it returns a task already
     * completed with null. Other kinds queue a TaskStep holding the flag on the controller's
     * worker.
     */
    override fun processSettings(settingsData: Any?): PendingTask {
        when (kind) {
            10 -> {
                // Null settings only log a warning: no reports are sent and sendCompletion is not
                // completed here.
                if ((settingsData as AppSettings?) == null) {
                    Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", null as Throwable?)
                } else {
                    val step = secondary as TaskStep
                    CrashController.prepare((step.owner as ConfigSink).secondary as CrashController)
                    val owner = step.owner as ConfigSink
                    (owner.secondary as CrashController).reportManager
                        .sendReports(null, primary as Executor)
                    (owner.secondary as CrashController).sendCompletion.complete(null)
                }
                return TaskResults.forValue(null)
            }
            else -> {
                val flag = settingsData as Boolean?
                return (secondary as CrashController).worker.submit(TaskStep(5, this, flag))
            }
        }
    }

    /**
     * Kind 5 gives the text after the last '-' in primary, followed by the source description in
     * parentheses, so "a-b" with description "x" gives "b(x)". Other kinds use the default.
     */
    override fun toString(): String {
        if (kind == 5) {
            val stringBuffer = StringBuffer()
            var str = primary as String
            val lastIndexOf = str.lastIndexOf('-')
            if (lastIndexOf != -1) {
                str = str.substring(lastIndexOf + 1)
            }
            stringBuffer.append(str).append("(").append((secondary as VersionSource).describe())
                .append(")")
            return stringBuffer.toString()
        }
        return super.toString()
    }

    override fun encodeBoolean(descriptor: FieldDescriptor, z: Boolean) {
        writeField(descriptor, BooleanWrite(this, z))
    }

    /**
     * Posts success to the wrapped callback through the executor of the ExecutorCall in secondary.
     */
    override fun notifySuccess(call: RemoteCall, response: RemoteResponse) {
        (secondary as ExecutorCall).callbackExecutor.execute(CallbackRunnable(this, primary as RemoteCallback, 1, response))
    }

    override fun readBoolean(): Boolean {
        return (secondary as BaseDeserializer).readBoolean()
    }

    /**
     * Starts a structure on the deserializer in primary and returns that deserializer's iterator,
     * not this object.
     */
    override fun beginStructure(descriptor: ObjectDescriptor): FieldIterator {
        return (primary as BaseDeserializer).beginStructure(descriptor)
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, group: ViewGroup?): ConfigSink {
            // The view is inflated without being attached to group. Its root must be a
            // MaterialTextView, which fills both slots, and kind 7 makes getRoot return it.
            val view = inflater.inflate(2131492975, group, false)
                ?: throw NullPointerException("rootView")
            val textView = view as MaterialTextView
            return ConfigSink(7, textView, textView)
        }
    }
}
