/*
 * Standalone helpers for a service client: turning error HTTP responses into typed exceptions,
 * guarding kotlinx JSON codecs, editing OkHttp request tags and parsing status lines, reading an
 * XML name/value struct, building and running a GetObject call, choosing a signer strategy, and
 * bridging I/O streams to okio. The functions share no state and do not call one another; each
 * takes what it needs as receiver or arguments. Only parseErrorResponse and getObject suspend, and
 * parseErrorResponse never returns normally.
 */
package auth.cognito.codec

import app.client.ClientContext
import app.client.ServiceClientContext
import app.config.RequestConfig
import app.context.RequestContext
import app.credentials.CredentialsStrategyType
import app.credentials.CredentialsStrategyTypes
import app.credentials.CustomCredentialsStrategyType
import app.deserializers.ServiceErrorDeserializer
import app.exceptions.ServiceException
import app.execution.executeOperation
import app.failures.CredentialsException
import app.flags.RequestFlags
import app.handlers.GetObjectBodyHandler
import app.http.HttpMethod
import app.io.Sink
import app.io.Source
import app.io.bridge.SinkAdapter
import app.io.bridge.SinkForwarder
import app.io.bridge.SourceAdapter
import app.io.bridge.SourceForwarder
import app.metadata.setErrorMetadata
import app.model.KeyValuePair
import app.model.KeyValuePairBuilder
import app.operation.OperationSettings
import app.request.HttpRequestBuilder
import app.serde.objectDescriptorOf
import app.serialization.JsonErrorDeserializer
import app.signer.AnonymousSignerStrategy
import app.signer.CustomSignerStrategy
import app.signer.DefaultSignerStrategy
import app.signer.ProfileSignerStrategy
import app.signer.SignerStrategy
import app.signer.SsoSignerStrategy
import coroutine.OperationInput
import app.support.withBody
import app.telemetry.HttpTelemetryKeys
import app.telemetry.ResolutionStep
import app.trace.HttpCall
import app.trace.withResponse
import app.transfer.readAll
import app.transfer.url
import app.writers.GetObjectRequestWriter
import aws.smithy.kotlin.runtime.serde.FieldTrait
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.StructSerializer
import aws.smithy.kotlin.runtime.serde.asSdkSerializable
import aws.smithy.kotlin.runtime.serde.xml.XmlDeserializer
import aws.smithy.kotlin.runtime.serde.xml.XmlSerialName
import kotlin.math.roundToInt
import kotlin.reflect.KClass
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.internal.http.StatusLine
import java.net.ProtocolException
import org.json.JSONObject

/**
 * Always ends by throwing: a typed error when the code is known, otherwise a ServiceException with
 * the parsed message. The body stream is read once here, so every later step uses the buffered
 * response and call instead of call.response.
 */
internal suspend fun parseErrorResponse(context: RequestContext, call: HttpCall): Nothing {
    val bodyBytes = call.response.body.readAll()
    val responseWithBytes = call.response.withBody(bodyBytes)
    val httpCallWithBytes = call.withResponse(responseWithBytes)

    // If the body cannot be parsed as a JSON error, the parse failure becomes the cause, and
    // metadata is attached with no error details.
    val errorDetails = try {
        JsonErrorDeserializer.deserialize(call.response.headers, bodyBytes)
    } catch (ex: Exception) {
        val errorMsg = "Failed to parse response as 'restJson1' error"
        throw ServiceException(errorMsg, ex).also { exception ->
            exception.setErrorMetadata(httpCallWithBytes.response, null)
        }
    }
    val errorType = errorDetails.code
    // A null code skips the typed lookup and falls through to the generic exception below.
    if (errorType != null) {
        // Each error code maps to its own deserializer variant
        val deserializedError = when (errorType) {
            "AuthorizationPendingException" -> ServiceErrorDeserializer(0).deserialize(context, httpCallWithBytes)
            "InvalidClientException" -> ServiceErrorDeserializer(4).deserialize(context, httpCallWithBytes)
            "ExpiredTokenException" -> ServiceErrorDeserializer(2).deserialize(context, httpCallWithBytes)
            "SlowDownException" -> ServiceErrorDeserializer(8).deserialize(context, httpCallWithBytes)
            "AccessDeniedException" -> ResponseDeserializer(29).deserialize(context, httpCallWithBytes)
            "UnauthorizedClientException" -> ServiceErrorDeserializer(9).deserialize(context, httpCallWithBytes)
            "InternalServerException" -> ServiceErrorDeserializer(3).deserialize(context, httpCallWithBytes)
            "InvalidScopeException" -> ServiceErrorDeserializer(7).deserialize(context, httpCallWithBytes)
            "InvalidRequestException" -> ServiceErrorDeserializer(6).deserialize(context, httpCallWithBytes)
            "InvalidGrantException" -> ServiceErrorDeserializer(5).deserialize(context, httpCallWithBytes)
            "UnsupportedGrantTypeException" -> ServiceErrorDeserializer(10).deserialize(context, httpCallWithBytes)
            else -> null
        }
        // Unrecognized codes yield null from the when, so they also reach the generic path.
        if (deserializedError != null) {
            deserializedError.setErrorMetadata(responseWithBytes, errorDetails)
            throw deserializedError
        }
    }
    val baseError = ServiceException(errorDetails.message)
    baseError.setErrorMetadata(responseWithBytes, errorDetails)
    throw baseError
}

/**
 * Throws IllegalStateException when this encoder is not a JsonEncoder; the matched value is
 * discarded, so the function returns Unit and only performs the check.
 */
fun Encoder.requireJsonEncoder() {
    when (val jsonEncoder = this as? JsonEncoder) {
        null -> throw IllegalStateException("This serializer can be used only with Json format." +
                "Expected Encoder to be JsonEncoder, got ${this::class}")
        else -> jsonEncoder
    }
}
/**
 * Returns the receiver cast to JsonDecoder, or throws IllegalStateException naming the actual
 * decoder class.
 */
fun Decoder.requireJsonDecoder(): JsonDecoder =
    this as? JsonDecoder ?: throw IllegalStateException("This serializer can be used only with Json format." +
            "Expected Decoder to be JsonDecoder, got ${this::class}")
/**
 * Stores tag under its class key, or removes that key when tag is null. An empty tags map is never
 * mutated: removal is skipped, and a new LinkedHashMap replaces it before the first insert, which
 * keeps insertion order. A non-empty map is cast to mutable unchecked.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Any> Request.Builder.setAttribute(type: KClass<T>, tag: T?) {
    if (tag == null) {
        if (tags.isNotEmpty()) {
            (tags as MutableMap<KClass<*>, Any>).remove(type)
        }
    } else {
        val mutableTags: MutableMap<KClass<*>, Any> = if (tags.isEmpty()) {
            LinkedHashMap<KClass<*>, Any>().also { tags = it }
        } else {
            tags as MutableMap<KClass<*>, Any>
        }
        mutableTags[type] = tag
    }
}
fun deserializeKeyValuePairDocument(deserializer: XmlDeserializer): KeyValuePair {
    val builder = KeyValuePairBuilder()
    val nameDescriptor = SdkFieldDescriptor(SerialKind.String, setOf<FieldTrait>(XmlSerialName("Name")), 0)
    val valueDescriptor = SdkFieldDescriptor(SerialKind.String, setOf<FieldTrait>(XmlSerialName("Value")), 0)

    val fields = deserializer.deserializeStruct(objectDescriptorOf(nameDescriptor, valueDescriptor))
    // findNextFieldIndex returns null once the struct has no more fields, which ends the loop;
    // other indices are skipped so unknown elements do not stop reading.
    while (true) {
        when (fields.findNextFieldIndex()) {
            nameDescriptor.index -> builder.name = fields.deserializeString()
            valueDescriptor.index -> builder.value = fields.deserializeString()
            null -> break
            else -> fields.skipValue()
        }
    }
    // A missing Name element leaves the builder's name null, so it is filled in before
    // KeyValuePair is constructed.
    if (builder.name == null) {
        builder.name = ""
    }
    return KeyValuePair(builder)
}
/**
 * Wraps value with serializeFn as an SdkSerializable, so any value that has a serializer function
 * can be written through field().
 */
fun <T> StructSerializer.serializeField(field: SdkFieldDescriptor, value: T, serializeFn: (Serializer, T) -> Unit) {
    field(field, value.asSdkSerializable(serializeFn))
}
/**
 * Because and binds looser than +, this is ((round(dimension * metadata / 16) * 16) + 1) and -2.
 * The +1 lands on a multiple of 16 and is cleared again, so the result is the product rounded to
 * the nearest multiple of 16. Example: 100 and 1.0 give 6.25, which rounds to 6, then 96, 97, and
 * finally 96.
 */
internal fun roundUpToEven2(dimension: Double, metadata: Double): Int =
    (dimension * metadata / 16).roundToInt() * 16 + 1 and 1.inv()
/**
 * Returns null both when the key is absent and when it holds JSON null, giving callers one
 * nullable result.
 */
internal fun JSONObject.optStringOrNull(name: String): String? = if (!has(name) || isNull(name)) {
    null
} else {
    getString(name)
}

/**
 * Parses lines such as "HTTP/1.1 200 OK" into protocol, three-digit code and optional reason text;
 * any other shape throws ProtocolException.
 */
internal fun statusLine(statusLine: String): StatusLine {
    val codeStart: Int
    val protocol: Protocol
    // For HTTP/1.x the minor version sits at index 7 and a space must be at index 8, so the code
    // starts at 9; only minors 0 and 1 are accepted.
    if (statusLine.startsWith("HTTP/1.")) {
        if (statusLine.length < 9 || statusLine[8] != ' ') throw ProtocolException("Unexpected status line: $statusLine")
        val httpMinorVersion = statusLine[7] - '0'
        codeStart = 9
        protocol = when (httpMinorVersion) {
            0 -> Protocol.HTTP_1_0
            1 -> Protocol.HTTP_1_1
            else -> throw ProtocolException("Unexpected status line: $statusLine")
        }
    } else if (statusLine.startsWith("ICY ")) {
        // ICY and SOURCETABLE lines carry no version, so a fixed protocol is assumed and the code
        // starts right after the prefix.
        protocol = Protocol.HTTP_1_0
        codeStart = 4
    } else if (statusLine.startsWith("SOURCETABLE ")) {
        protocol = Protocol.HTTP_1_1
        codeStart = 12
    } else {
        throw ProtocolException("Unexpected status line: $statusLine")
    }

    // Three characters must follow codeStart, and toIntOrNull rejects any that do not parse as a
    // number.
    if (statusLine.length < codeStart + 3) {
        throw ProtocolException("Unexpected status line: $statusLine")
    }
    val code = statusLine.substring(codeStart, codeStart + 3).toIntOrNull()
        ?: throw ProtocolException("Unexpected status line: $statusLine")

    val message: String
    // Trailing text must start with a space. "HTTP/1.1 200 OK" gives message "OK", while "HTTP/1.1
    // 404" has length 12, equal to codeStart + 3, and gives an empty message.
    if (statusLine.length > codeStart + 3) {
        if (statusLine[codeStart + 3] != ' ') throw ProtocolException("Unexpected status line: $statusLine")
        message = statusLine.substring(codeStart + 4)
    } else {
        message = ""
    }
    return StatusLine(protocol, code, message)
}

/**
 * Builds the GET request and its context, then returns whatever executeOperation produces from
 * them; block reaches execution only through the ResolutionStep handler.
 */
suspend fun ClientContext.getObject(input: OperationInput, requestConfig: RequestConfig, block: GetObjectBodyHandler): Any? {
    val context = RequestContext()
    context[RequestFlags.OPERATION_NAME] = "GetObject"
    context[HttpTelemetryKeys.SERVICE] = input

    val requestBuilder = HttpRequestBuilder()
    requestBuilder.method = HttpMethod.GET
    // URL and headers come from two GetObjectRequestWriter instances over the same input, and both
    // are applied before execution.
    requestBuilder.url(GetObjectRequestWriter(input, 2))
    GetObjectRequestWriter(input, 3).invoke(requestBuilder.headers)

    // The receiver must be a ServiceClientContext; any other ClientContext throws
    // ClassCastException here.
    val client = this as ServiceClientContext
    val settings = OperationSettings(client.config)
    val engine = client.config.engine
    val handler = ResolutionStep(4, this, block)
    return executeOperation(requestBuilder, context, engine, settings, requestConfig, handler)
}
/**
 * Maps each predefined credentials type to a new signer strategy and passes a custom type's value
 * to CustomSignerStrategy; any other type throws CredentialsException.
 */
fun CredentialsStrategyType.createStrategy(): SignerStrategy = when (this) {
    CredentialsStrategyTypes.DEFAULT -> DefaultSignerStrategy()
    CredentialsStrategyTypes.PROFILE -> ProfileSignerStrategy()
    CredentialsStrategyTypes.SSO -> SsoSignerStrategy()
    CredentialsStrategyTypes.ANONYMOUS -> AnonymousSignerStrategy()
    is CustomCredentialsStrategyType -> CustomSignerStrategy(value)
    else -> throw CredentialsException()
}
/**
 * Unwraps an existing forwarder instead of wrapping it again, so converting back and forth returns
 * the underlying stream rather than stacking adapters.
 */
internal fun Source.asSource(): okio.Source = if (this is SourceForwarder) delegate else SourceAdapter(this)
/**
 * Same unwrapping in the other direction: an okio sink that is already a SinkAdapter yields the
 * Sink it wraps.
 */
internal fun okio.Sink.asSink(): Sink = if (this is SinkAdapter) delegate else SinkForwarder(this)
