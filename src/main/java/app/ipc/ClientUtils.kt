/*
 * Collects static helpers and a kind-keyed toString for subclasses. The companion adds and reads
 * suppressed exceptions across platform versions, suspends on a PendingTask, and clamps, grows and
 * formats numbers. It also parses host strings and turns HTTP error responses into thrown
 * exceptions after reading the body once. Two mutable companion fields, loaderThread and
 * dynamiteClassLoader, are shared state that only the synchronized getDynamiteClassLoader fills.
 * Subclass instances pass a kind to the constructor, and toString gives token names only for kind
 * 4.
 */
package app.ipc

import android.os.Looper
import android.util.Log
import attributes.ErrorAttributes
import attributes.ErrorSource
import app.trace.HttpCall
import auth.cognito.codec.ErrorFactory
import auth.cognito.codec.ErrorFactoryWithCode
import concurrent.QueuedTask
import concurrent.TaskQueue
import dynamite.DynamiteThread
import app.errors.ErrorDetails
import exceptions.ServiceErrors
import executors.ImmediateExecutor
import failures.CredentialsException
import hosts.HostNameParser
import http.ResponseStatus
import java.io.PrintWriter
import java.io.StringWriter
import java.util.concurrent.CancellationException
import java.util.logging.Logger
import kotlinx.coroutines.suspendCancellableCoroutine
import listeners.TaskCompletionListener
import net.DomainHost
import net.InetHost
import net.IpHost
import payload.BodyReader
import platform.PlatformSdk
import protocol.JsonErrorParser
import exception.suppression.ThrowableReflection
import app.reporter.AwsServiceException
import app.context.RequestContext
import responses.Responses
import app.sts.serde.ErrorCodeMapper
import app.sts.serde.ResponseErrors
import app.state.ParseException
import app.state.UploadRetryRequest
import tasks.PendingTask
import tokens.BeginArrayToken
import tokens.BeginObjectToken
import tokens.BoolToken
import tokens.EndArrayToken
import tokens.EndDocumentToken
import tokens.EndObjectToken
import tokens.NameToken
import tokens.NullToken
import tokens.NumberToken
import tokens.StringToken

/**
 * The kind passed by each subclass picks the toString branch; only 4 is handled specially, and
 * every other value falls back to the default Any.toString.
 */
abstract class ClientUtils(@JvmField val kind: Int) {
    companion object {

        @JvmStatic
        fun addSuppressedException(throwable: Throwable, exception: Throwable) {
            // Skipping self-suppression matters because Throwable.addSuppressed rejects adding an
            // exception to itself with IllegalArgumentException.
            if (throwable !== exception) {
                val version = PlatformSdk.version
                // Below version 19 the reflective method is used, and if it is null nothing is
                // recorded; a null version takes the direct addSuppressed path.
                if (version != null && version < 19) ThrowableReflection.addSuppressedMethod?.invoke(throwable, exception)
                else throwable.addSuppressed(exception)
            }
        }

        @JvmStatic
        suspend fun awaitTask(task: PendingTask): Any? {
            // Fast path
            if (task.isComplete()) {
                // The exception is checked before the cancel flag, so a task that is both failed
                // and canceled rethrows its failure rather than a CancellationException.
                val exception = task.getException()
                if (exception != null) throw exception
                else return if (!task.canceled) task.getResult() else throw CancellationException("Task $task was cancelled normally.")
            }
            // Slow path -- suspend
            return suspendCancellableCoroutine { cont ->
                task.addOnCompleteListener(ImmediateExecutor, TaskCompletionListener(cont))
            }
        }

        /**
         * Cached loader thread; set at most once per successful lookup and reused by later calls
         * even while no classloader has been found.
         */
        @JvmField
        var loaderThread: Thread? = null

        /**
         * Stays null until a lookup returns a non-null context classloader, so each call repeats
         * the read until one is found.
         */
        @JvmField
        var dynamiteClassLoader: ClassLoader? = null

        /** Returns the context classloader of the "GmsDynamite" thread, caching it once looked up. */
        @JvmStatic
        @Synchronized
        fun getDynamiteClassLoader(): ClassLoader? {
            if (dynamiteClassLoader == null) {
                // If the lookup returns null, loaderThread stays null and the next call searches
                // again.
                var thread = loaderThread ?: findOrStartLoaderThread().also { loaderThread = it }
                if (thread != null) {
                    // Reads the context classloader under the thread's own monitor, so code that
                    // locks the same thread while setting it is ordered with this read.
                    synchronized(thread) {
                        try {
                            dynamiteClassLoader = thread.contextClassLoader
                        } catch (e: SecurityException) {
                            Log.w("DynamiteLoaderV2CL",
                                "Failed to get thread context classloader ${e.message}")
                        }
                    }
                }
            }
            return dynamiteClassLoader
        }

        private fun findOrStartLoaderThread(): Thread? {
            // Searches under the main looper thread's group; if that thread has no group, nothing
            // can be found or created.
            val loader = Looper.getMainLooper().thread.threadGroup ?: return null
            // Locks on a process-wide class object so two callers cannot both create a
            // "dynamiteLoader" group or a "GmsDynamite" thread.
            synchronized(Void::class.java) {
                var thread: Thread? = null
                try {
                    // activeGroupCount sizes the array, and enumerate fills it from the live child
                    // groups.
                    val groups = arrayOfNulls<ThreadGroup>(loader.activeGroupCount())
                    loader.enumerate(groups)
                    val group = groups.find { it!!.name == "dynamiteLoader" } ?: ThreadGroup(loader, "dynamiteLoader")
                    val threads = arrayOfNulls<Thread>(group.activeCount())
                    group.enumerate(threads)
                    thread = threads.find { it!!.name == "GmsDynamite" }
                    if (thread == null) {
                        thread = DynamiteThread(group, "GmsDynamite")
                        // The new thread starts with a null context classloader, so the caller
                        // reads null until something sets it on that thread.
                        thread.contextClassLoader = null
                        thread.start()
                    }
                } catch (e: SecurityException) {
                    Log.w("DynamiteLoaderV2CL",
                        "Failed to enumerate thread/threadgroup ${e.message}")
                }
                // After a SecurityException this may be null, or a thread found before the
                // failure.
                return thread
            }
        }

        @JvmStatic
        fun Logger.logFormatted(info: QueuedTask, detail: TaskQueue, s: String) {
            // Logs at FINE level with s left-justified to 22 characters, so the task names line
            // up, for example "q1 enqueued              : t7".
            fine("${detail.name} ${String.format("%-22s", s)}: ${info.name}")
        }

        @JvmStatic
        fun coerceInZeroTo(value: Int, maximum: Int): Int {
            // An empty range throws; otherwise, for example, value 15 with maximum 10 gives 10,
            // and -3 gives 0.
            if (maximum < 0) {
                throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximum is less than minimum 0.")
            }
            if (value < 0) return 0
            if (value > maximum) return maximum
            return value
        }

        @JvmStatic
        fun coerceInRange(value: Int, range: IntRange): Int {
            // An empty range such as 5..1 throws; for 1..10, 0 gives 1 and 12 gives 10.
            if (range.isEmpty()) {
                throw IllegalArgumentException("Cannot coerce value to an empty range: $range.")
            }
            if (value < range.first) return range.first
            if (value > range.last) return range.last
            return value
        }

        @JvmStatic
        fun coerceToHalfLongRange(value: Long): Long {
            // The bounds are symmetric, so negating a clamped value stays within the same range.
            if (value < -4611686018427387903L) return -4611686018427387903L
            if (value > 4611686018427387903L) return 4611686018427387903L
            return value
        }

        /** Computes a grown capacity of at least [minCapacity]. */
        @JvmStatic
        fun newCapacity(oldCapacity: Int, minCapacity: Int): Int {
            // A negative minCapacity means the requested size overflowed Int.
            if (minCapacity < 0) throw AssertionError("cannot store more than MAX_VALUE elements")
            // Grow by half plus one; an overflow shows up as a negative capacity.
            var newCapacity = oldCapacity + (oldCapacity shr 1) + 1
            if (newCapacity < minCapacity) {
                // Falls back to the smallest power of two that is at least minCapacity. For
                // example, old 10 gives 16, and a minimum of 20 then gives highestOneBit(19)=16
                // shifted to 32.
                newCapacity = Integer.highestOneBit(minCapacity - 1) shl 1
            }
            // An overflow from either step is negative and becomes Int.MAX_VALUE.
            return if (newCapacity < 0) Int.MAX_VALUE else newCapacity
        }

        @JvmStatic
        fun formatDuration(duration: Long): String {
            // The input is nanoseconds. Adding or subtracting half a unit before truncating
            // division rounds half away from zero: 999_499 gives "999 µs", 999_500 gives "1 ms"
            // and -1_500_000 gives "-2 ms".
            val rounded = when {
                // Seconds carry a trailing space so their unit is as wide as "ms" and "µs".
                duration <= -999_500_000L -> "${(duration - 500_000_000L) / 1_000_000_000L} s "
                duration <= -999_500L -> "${(duration - 500_000L) / 1_000_000L} ms"
                duration <= 0L -> "${(duration - 500L) / 1_000L} µs"
                duration < 999_500L -> "${(duration + 500L) / 1_000L} µs"
                duration < 999_500_000L -> "${(duration + 500_000L) / 1_000_000L} ms"
                else -> "${(duration + 500_000_000L) / 1_000_000_000L} s "
            }
            // Right-pads to six characters so the unit columns align.
            return String.format("%6s", rounded)
        }

        @JvmStatic
        fun getSuppressedExceptions(e: Exception): List<Throwable> {
            val version = PlatformSdk.version
            if (version != null && version < 19) {
                // A missing reflective method or a null result yields an empty list.
                return ThrowableReflection.getSuppressedMethod?.invoke(e)?.let {
                    @Suppress("UNCHECKED_CAST")
                    (it as Array<Throwable>).asList()
                } ?: emptyList()
            } else {
                val asArray = e.suppressed
                return asArray.asList()
            }
        }

        @JvmStatic
        fun parseHost(host: String): InetHost {
            // IPv4 is tried before IPv6, and only then is the text checked as a domain name.
            HostNameParser.parseIpv4Address(host)?.let { return IpHost(it) }
            HostNameParser.parseIpv6Address(host)?.let { return IpHost(it) }
            host.split('.').forEach {
                // Every dot-separated label must pass isValidLabel, or require throws
                // IllegalArgumentException naming the host.
                require(HostNameParser.isValidLabel(it)) { "$host is not a valid inet host" }
            }
            return DomainHost(host)
        }

        @JvmStatic
        fun stackTraceToString(throwable: Throwable): String {
            val writer = StringWriter()
            val printWriter = PrintWriter(writer)
            throwable.printStackTrace(printWriter)
            // Flushing before toString makes sure all of the printed trace is in the StringWriter.
            printWriter.flush()
            return writer.toString()
        }

        @JvmStatic
        fun withStep(step: Int, range: IntRange): IntProgression {
            require(step > 0) { "Step must be positive, was: $step." }
            // fromClosedRange moves the last element onto the step, so step 3 over 1..9 yields 1,
            // 4, 7.
            return IntProgression.fromClosedRange(range.first, range.last, if (range.step > 0) step else -step)
        }

        @JvmStatic
        fun exclusiveRange(start: Int, end: Int): IntRange {
            // Returning early avoids the overflow of end - 1 at Int.MIN_VALUE. Otherwise, for
            // example, (2, 5) gives 2..4, and start ≥ end gives an empty range.
            if (end <= Int.MIN_VALUE) return IntRange.EMPTY
            return IntRange(start, end - 1)
        }

        @JvmStatic
        suspend fun parseAndThrowError(session: RequestContext, call: HttpCall): Nothing {
            // The body is read fully once, and the rebuilt response carrying it is what gets
            // attached to the thrown exception.
            val body = BodyReader.readAll(call.response.body)
            val response = Responses.withBody(call.response, body)
            val error = call.copy(response = response)
            val errorBody = try {
                // A null body is accepted only with the EMPTY_ERROR_BODY status, which gives empty
                // details. Any other null body fails checkNotNull and is rethrown below as
                // ParseException.
                if (body == null && call.response.status == ResponseStatus.EMPTY_ERROR_BODY) {
                    ErrorDetails()
                } else {
                    checkNotNull(body) { "unable to parse error from empty response" }
                    ResponseErrors.parseErrorBody(body)
                }
            } catch (e1: Exception) {
                throw ParseException(e1).also {
                    // Failed parses carry the response but no error details.
                    ResponseErrors.setErrorMetadata(it, error.response, null)
                }
            }
            // Only the code "NoSuchUpload" becomes an UploadRetryRequest marked with the Client
            // error source; every other code becomes a ParseException with the parsed message.
            val exception = if (errorBody.code == "NoSuchUpload") {
                UploadRetryRequest().apply {
                    errorMetadata.attributes.set(ErrorAttributes.SOURCE, ErrorSource.Client)
                }
            } else {
                ParseException(errorBody.message)
            }
            ResponseErrors.setErrorMetadata(exception, response, errorBody)
            throw exception
        }

        @JvmStatic
        suspend fun mapAwsJsonError(session: RequestContext, call: HttpCall): Nothing {
            // As in parseAndThrowError, the body is read once and the response is rebuilt with it.
            // Every branch ends in a throw, hence the Nothing return type.
            val body = BodyReader.readAll(call.response.body)
            val response = Responses.withBody(call.response, body)
            val error = call.copy(response = response)
            val errorDetails = try {
                JsonErrorParser.parse(call.response.headers, body)
            } catch (e: Exception) {
                // Header or body parse failures become an AwsServiceException with no error
                // details attached.
                throw AwsServiceException("Failed to parse response as 'awsJson1_1' error", e).also {
                    ServiceErrors.setErrorMetadata(it, error.response, null)
                }
            }
            // Known error codes get their own deserializer; anything else keeps the raw message.
            val ex = when (errorDetails.code) {
                "LimitExceededException" -> ErrorFactoryWithCode(18).deserialize(session, error)
                "InvalidEmailRoleAccessPolicyException" -> ErrorFactoryWithCode(11).deserialize(session, error)
                "NotAuthorizedException" -> ErrorFactoryWithCode(21).deserialize(session, error)
                "InvalidLambdaResponseException" -> ErrorFactoryWithCode(12).deserialize(session, error)
                "InvalidSmsRoleAccessPolicyException" -> ErrorFactoryWithCode(15).deserialize(session, error)
                "InvalidSmsRoleTrustRelationshipException" -> ErrorFactoryWithCode(16).deserialize(session, error)
                "ForbiddenException" -> ErrorFactoryWithCode(3).deserialize(session, error)
                "UserNotFoundException" -> ErrorFactory(10).deserialize(session, error)
                "UserNotConfirmedException" -> ErrorFactory(9).deserialize(session, error)
                "InternalErrorException" -> ErrorFactoryWithCode(10).deserialize(session, error)
                "UserLambdaValidationException" -> ErrorFactory(8).deserialize(session, error)
                "UnexpectedLambdaException" -> ErrorFactory(3).deserialize(session, error)
                "TooManyRequestsException" -> ErrorFactory(1).deserialize(session, error)
                "InvalidParameterException" -> ErrorFactoryWithCode(13).deserialize(session, error)
                "ResourceNotFoundException" -> ErrorFactoryWithCode(24).deserialize(session, error)
                "PasswordResetRequiredException" -> ErrorFactoryWithCode(22).deserialize(session, error)
                "CodeDeliveryFailureException" -> ErrorCodeMapper(24).deserialize(session, error)
                else -> {
                    // Unknown or missing codes keep only the parsed message.
                    AwsServiceException(errorDetails.message)
                }
            }
            // Metadata is attached to the mapped exception as well, using the rebuilt response and
            // the parsed details.
            ServiceErrors.setErrorMetadata(ex, response, errorDetails)
            throw ex
        }
    }

    override fun toString(): String = when (kind) {
        // Singleton tokens are matched by equality and value-carrying tokens by type, with their
        // value shown. Any other token of this kind throws CredentialsException.
        4 -> when {
            this == BeginArrayToken -> "BeginArray"
            this == EndArrayToken -> "EndArray"
            this == BeginObjectToken -> "BeginObject"
            this == EndObjectToken -> "EndObject"
            this is NameToken -> "Name(${this.value})"
            this is StringToken -> "String(${this.value})"
            this is NumberToken -> "Number(${this.value})"
            this is BoolToken -> "Bool(${this.value})"
            this == NullToken -> "Null"
            this == EndDocumentToken -> "EndDocument"
            else -> throw CredentialsException(0)
        }
        else -> super.toString()
    }

}
