/*
 * Gathers unrelated helpers, nearly all static members of the companion, plus one overridable
 * deep-link check on the instance. The two suspend functions turn a failed JSON error response
 * into a thrown exception: they pick a mapper by the error code and fall back to a generic
 * exception. The image helpers run a list of parsers over one stream or buffer, rewind it between
 * parsers, and return the first definite answer. The remaining helpers cover time conversion, HKDF
 * key derivation, building components, character tests, checked narrowing to Int, wrapping values
 * for serialization, and starting a coroutine.
 */
package app.util2

import android.content.Context
import android.net.Uri
import android.webkit.URLUtil
import app.codec.Encodable
import app.codec.NotSerializable
import app.codec.SerializableHolder
import app.context.RequestContext
import app.coroutines.resumeCancellableWith
import app.crypto.MacFactory
import app.di.Component
import app.di.Dependency
import app.errors.ServiceException
import app.exceptions.withErrorDetails
import app.factory.ContextFactory
import app.flow.transform.ContextProvider
import app.fragment.ActivityResultCallback2
import app.http.withBody
import app.image.ImageTypeParser
import app.image.pool.BytePool
import app.image.stream.ResettableInputStream
import app.image.util.ByteBufferHelper
import app.logging.LogForest
import app.errors.ErrorDetails
import app.reporter.AwsServiceException
import app.reporter.Logger2
import app.serialization.JsonErrorParser
import app.sts.serde.ErrorCodeMapper
import app.text.matchesHost
import app.time.ReferralCallback
import app.time.Timestamp
import app.time.toBytes
import app.trace.HttpCall
import auth.cognito.codec.ErrorFactory
import auth.cognito.codec.ErrorFactoryWithCode
import callbacks.CallbackHolder
import com.bumptech.glide.load.ImageHeaderParser.ImageType
import java.io.IOException
import java.io.InputStream
import java.io.Serializable
import java.nio.ByteBuffer
import java.security.GeneralSecurityException
import java.time.LocalDateTime
import java.time.ZoneOffset
import javax.crypto.spec.SecretKeySpec
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted

abstract class AppUtils {

  /**
   * Returns true only for a network URL whose authority passes matchesHost against the fixed host;
   * any other scheme, or a null authority, gives false.
   */
  open fun isTrustedDeepLink(deepLinkUri: Uri): Boolean {
      var matches = false
      // The logging call runs only when at least one tree is planted in LogForest.
      if (LogForest.trees.size > 0) {
          deepLinkUri.scheme
          deepLinkUri.toString()
          Logger2.log(3)
      }
      // URLUtil.isNetworkUrl accepts only http and https URLs, so custom-scheme deep links never
      // reach the host check.
      if (URLUtil.isNetworkUrl(deepLinkUri.toString())) {
          val authority = deepLinkUri.authority
          // A null authority short-circuits to false, so matchesHost is never called on null.
          if (if (authority != null) authority.matchesHost("newsportal.example", false) else false) {
              matches = true
          }
      }
      return matches
  }

  companion object {
  @JvmField
  var sharedInstance: FeedLocalDataSource? = null

  @JvmField
  var initialized = false

  @JvmStatic
  fun getTimestamp2(referral: ReferralCallback): Timestamp {
      val hour: Int
      val minute: Int
      val second: Int
      val nanoOfSecond: Int
      val dayOffset: Int
      val referralHour: Int = referral.hour
      val referralSecond: Int = referral.second
      val referralMinute: Int = referral.minute
      // 24:00:00 rolls over to the next day, a leap second 23:59:60 is clamped to 23:59:59
      val parts = if (referralHour == 24 && referralMinute == 0 && referralSecond == 0)
      {
          listOf(1, 0 ,0 , 0)
      } else if (referralHour == 23 && referralMinute == 59 && referralSecond == 60) {
          listOf(0, 23, 59, 59)
      } else {
          listOf(0, referralHour, referralMinute, referralSecond)
      }
      // The destructuring assigns every val declared above exactly once, which Kotlin requires
      // before they are read.
      parts.let { (calc_day, calc_hour, calc_minute, calc_second) ->
          dayOffset = calc_day
          hour = calc_hour
          minute = calc_minute
          second = calc_second
      }

      nanoOfSecond = referral.nanosecond
      var neutralOffset = referral.offsetSeconds
      var year = referral.year
      var month = referral.month
      referral.day.let { day ->
          return LocalDateTime.of(
              year,
              month,
              day,
              hour,
              minute,
              second,
              nanoOfSecond
          )
              .plusDays(dayOffset.toLong())
              .atOffset(ZoneOffset.ofTotalSeconds(neutralOffset))
              .toInstant().let {
                  Timestamp(it)
              }
      }

  }

  @JvmStatic
  suspend fun deserializeIdentityResponse(context: RequestContext, call: HttpCall): Nothing {
    // The body is read into bytes once. The response is then rebuilt around those bytes, and the
    // mappers below receive that rebuilt call.
    val body = call.response.body.toBytes()
    val bytes = body

    val response = call.response.withBody(bytes)
    val callWithBody = HttpCall.withResponse(call, response)
    val errorDetails: ErrorDetails = try {
        // Parsing uses the original response's headers together with the buffered bytes.
        JsonErrorParser.parse(call.response.headers, bytes)
    } catch(e: Exception) {
        val err = ServiceException("Failed to parse response as 'awsJson1_1' error", e)
        err.withErrorDetails(callWithBody.response, null)
        throw err
    }
    val ec = errorDetails.code
    // A null code skips the table and goes straight to the generic exception below.
    if (ec != null) {
        when(ec) {
            "InvalidIdentityPoolConfigurationException" -> {
                val err = ErrorCodeMapper(14).map(context, callWithBody)
                err.withErrorDetails(response, errorDetails)
                throw err
            }
            "ResourceNotFoundException" -> {
                val err = ErrorCodeMapper(19).map(context, callWithBody)
                err.withErrorDetails(response, errorDetails)
                throw err
            }
            "InternalErrorException" -> {
                val err = ErrorCodeMapper(13).map(context, callWithBody)
                err.withErrorDetails(response, errorDetails)
                throw err
            }
            "InvalidParameterException" -> {
                val err = ErrorCodeMapper(15).map(context, callWithBody)
                err.withErrorDetails(response, errorDetails)
                throw err
            }
            "TooManyRequestsException" -> {
                val err = ErrorCodeMapper(20).map(context, callWithBody)
                err.withErrorDetails(response, errorDetails)
                throw err
            }
            "ResourceConflictException" -> {
                val err = ErrorCodeMapper(18).map(context, callWithBody)
                err.withErrorDetails(response, errorDetails)
                throw err
            }
            "ExternalServiceException" -> {
                val err = ErrorCodeMapper(10).map(context, callWithBody)
                err.withErrorDetails(response, errorDetails)
                throw err
            }
            "NotAuthorizedException" -> {
                val err = ErrorCodeMapper(17).map(context, callWithBody)
                err.withErrorDetails(response, errorDetails)
                throw err
            }
        }
    }
    val err = ServiceException(errorDetails.message)
    err.withErrorDetails(response, errorDetails)
    throw err
  }

  @JvmStatic
  suspend fun deserializeUserPoolResponse(context: RequestContext, call: HttpCall): Nothing {
    val body = call.response.body.toBytes()
    val bytes = body

    val response = call.response.withBody(bytes)
    val callWithBody = HttpCall.withResponse(call, response)
    val errorDetails: ErrorDetails = try {
        JsonErrorParser.parse(call.response.headers, bytes)
    } catch(e: Exception) {
        val err = AwsServiceException("Failed to parse response as 'awsJson1_1' error", e)
        err.withErrorDetails(callWithBody.response, null)
        throw err
    }
    val ec = errorDetails.code
    if (ec != null) {
        when(ec) {
            "SoftwareTokenMFANotFoundException" -> {
                val err = ErrorFactory(29).map(context, callWithBody)
                err.withErrorDetails(response, errorDetails)
                throw err
            }
            "EnableSoftwareTokenMFAException" -> {
                val err = ErrorFactory(1).map(context, callWithBody)
                err.withErrorDetails(response, errorDetails)
                throw err
            }
            "InvalidUserPoolConfigurationException" -> {
                val err = ErrorFactory(17).map(context, callWithBody)
                err.withErrorDetails(response, errorDetails)
                throw err
            }
            "CodeMismatchException" -> {
                val err = ErrorCodeMapper(25).map(context, callWithBody)
                err.withErrorDetails(response, errorDetails)
                throw err
            }
            "PasswordResetRequiredException" -> {
                val err = ErrorFactory(22).map(context, callWithBody)
                err.withErrorDetails(response, errorDetails)
                throw err
            }
            "UserNotFoundException" -> {
                val err = ErrorFactoryWithCode(10).map(context, callWithBody)
                err.withErrorDetails(response, errorDetails)
                throw err
            }
            "NotAuthorizedException" -> {
                val err = ErrorFactory(21).map(context, callWithBody)
                err.withErrorDetails(response, errorDetails)
                throw err
            }
            "TooManyRequestsException" -> {
                val err = ErrorFactoryWithCode(1).map(context, callWithBody)
                err.withErrorDetails(response, errorDetails)
                throw err
            }
            "ForbiddenException" -> {
                val err = ErrorFactory(3).map(context, callWithBody)
                err.withErrorDetails(response, errorDetails)
                throw err
            }
            "InvalidParameterException" -> {
                val err = ErrorFactory(13).map(context, callWithBody)
                err.withErrorDetails(response, errorDetails)
                throw err
            }
            "ResourceNotFoundException" -> {
                val err = ErrorFactory(24).map(context, callWithBody)
                err.withErrorDetails(response, errorDetails)
                throw err
            }
            "UserNotConfirmedException" -> {
                val err = ErrorFactoryWithCode(9).map(context, callWithBody)
                err.withErrorDetails(response, errorDetails)
                throw err
            }
            "InternalErrorException" -> {
                val err = ErrorFactory(10).map(context, callWithBody)
                err.withErrorDetails(response, errorDetails)
                throw err
            }
        }
    }
    // Reached for a null code or for any code not listed in the when block.
    val err = AwsServiceException(errorDetails.message)
    err.withErrorDetails(response, errorDetails)
    throw err
  }

  @JvmStatic
  fun checkRadix(radix: Int) {
      if (2 > radix || radix >= 37) {
          throw IllegalArgumentException("radix " + radix + " was not in valid range " + IntRange(2, 36))
      }
  }

    // HKDF: extract a pseudo-random key from the salt, then expand it block by block
    @JvmStatic
    @Throws(GeneralSecurityException::class)
    fun hkdf(
        algorithm: String,
        ikm: ByteArray,
        salt: ByteArray,
        info: ByteArray,
        length: Int
    ): ByteArray {
        val instance = MacFactory.MAC.create(algorithm)
        // The expand loop's counter is one byte and runs 1..255, so the output can be at most 255
        // MAC blocks. With a 32-byte MAC, a length of 8161 or more is rejected.
        if (length > instance.macLength * 255) {
            throw GeneralSecurityException("size too large")
        } else {
            // An empty salt is replaced by a zero-filled key of MAC length, as HKDF specifies.
            if (salt.size == 0) {
                instance.init(SecretKeySpec(ByteArray(instance.macLength), algorithm))
            } else {
                instance.init(SecretKeySpec(salt, algorithm))
            }

            // The extract step makes the pseudo-random key, which then becomes the MAC key for
            // every expand block.
            val prk = instance.doFinal(ikm)
            val mac = ByteArray(length)
            instance.init(SecretKeySpec(prk, algorithm))
            var t = ByteArray(0)
            var c: Byte = 1
            var offset = 0

            var bl: Int
            // Each block is MAC(previous block, info, counter). The first block uses an empty
            // previous block and counter 1.
            while (true) {
                instance.update(t)
                instance.update(info)
                instance.update(c)
                t = instance.doFinal()
                bl = t.size
                // The last block is not copied in the loop; the arraycopy after it takes only the
                // bytes still needed. For example, length 40 with 32-byte blocks copies 32 bytes
                // here, then 8 from the second block.
                if (bl + offset >= length) {
                    break
                }

                System.arraycopy(t, 0, mac, offset, bl)
                offset += bl
                c = (c + 1).toByte()
            }

            System.arraycopy(t, 0, mac, offset, length - offset)
            return mac
        }
    }

    @JvmStatic
    fun createComponent(name: String, value: String): Component {
        val holder = CallbackHolder(name, value)
        val builder = Component.builder(CallbackHolder::class.java)
        builder.type = 1
        builder.factory = ActivityResultCallback2(holder, 5)
        return builder.build()
    }

    @JvmStatic
    fun createContextComponent(name: String?, contextProvider: ContextProvider?): Component {
        val builder = Component.builder(CallbackHolder::class.java)
        builder.type = 1
        builder.addDependency(Dependency.required(Context::class.java))
        builder.factory = ContextFactory(9, name, contextProvider)
        return builder.build()
    }

   @JvmStatic
   fun charsEqualIgnoreCase(a: Char, b: Char, ignoreCase: Boolean): Boolean {
        if (a == b) {
            return true
        } else if (!ignoreCase) {
            return false
        } else {
            val upperCaseA: Char = Character.toUpperCase(a)
            val upperCaseB: Char = Character.toUpperCase(b)
            if (upperCaseA == upperCaseB) {
                return true
            } else {
                return Character.toLowerCase(upperCaseA) == Character.toLowerCase(upperCaseB)
            }
        }
    }

  @JvmStatic
  @Throws(IOException::class)
  fun getOrientation(parsers: List<ImageTypeParser>, stream: InputStream?, bytePool: BytePool): Int {
      var result = -1
      if (stream == null) {
          return -1
      }
      var input: InputStream = stream
      // Streams without mark support are wrapped so that reset() can rewind them between parsers.
      if (!input.markSupported()) {
          input = ResettableInputStream(input, bytePool)
      }
      // The mark limit is 5 MiB. A parser that reads past it can make reset() fail with
      // IOException.
      input.mark(5242880)
      val size = parsers.size
      for (index in 0 until size) {
          val parser = parsers[index]
          val orientation: Int
          try {
              orientation = parser.getOrientation(input, bytePool)
          } finally {
              input.reset()
          }
          if (orientation != -1) {
              result = orientation
              break
          }
      }
      return result
  }

  @JvmStatic
  @Throws(IOException::class)
  fun getType(parsers: List<ImageTypeParser>, stream: InputStream?, bytePool: BytePool): ImageType {
      if (stream == null) {
          return ImageType.UNKNOWN
      }
      var input: InputStream = stream
      if (!input.markSupported()) {
          input = ResettableInputStream(input, bytePool)
      }
      input.mark(5242880)
      val size = parsers.size
      for (index in 0 until size) {
          val parser = parsers[index]
          val type: ImageType
          try {
              type = parser.getType(input)
          } finally {
              input.reset()
          }
          if (type != ImageType.UNKNOWN) {
              return type
          }
      }
      return ImageType.UNKNOWN
  }

  @JvmStatic
  @Throws(IOException::class)
  fun getType(parsers: List<ImageTypeParser>, buffer: ByteBuffer?): ImageType {
      if (buffer == null) {
          return ImageType.UNKNOWN
      }
      val size = parsers.size
      for (index in 0 until size) {
          val parser = parsers[index]
          val type: ImageType
          try {
              type = parser.getType(buffer)
          } finally {
              ByteBufferHelper.rewind(buffer)
          }
          if (type != ImageType.UNKNOWN) {
              return type
          }
      }
      return ImageType.UNKNOWN
  }

  @JvmStatic
  fun isSpaceOrWhitespace(ch: Char) = Character.isWhitespace(ch) || Character.isSpaceChar(ch)

  @JvmStatic
  fun safeCastToInt(value: Long): Int {
      val ival = value.toInt()
      if (ival.toLong() != value) {
          throw RuntimeException("A cast to int has gone wrong. Please contact the mp4parser discussion group ($value)")
      } else {
          return ival
      }
  }

    @JvmStatic
    fun Encodable.toSerializable(): Encodable {
        if (!(this is NotSerializable || this is SerializableHolder)) {
            var holder: Encodable? = null
            if (this is Serializable) {
                holder = SerializableHolder(this)
            }

            if (holder == null) {
                holder = NotSerializable()
                (holder as NotSerializable).value = this
            }

            return holder
        }

        return this
    }

  @JvmStatic
  fun logSlf4jMessage(msg: String) {
      // Writes to standard error with the "SLF4J: " prefix and bypasses any logging framework.
      System.err.println("SLF4J: ".plus(msg))
  }

  @JvmStatic
  fun reportException(msg: String, exc: Throwable) {
      System.err.println(msg)
      System.err.println("Reported exception:")
      // printStackTrace with no argument also writes to standard error, so all three outputs go to
      // the same stream in order.
      exc.printStackTrace()
  }

  @JvmStatic
  fun <R, T> startCoroutineCancellable(block: suspend R.() -> T, receiver: R, completion: Continuation<T>) {
      try {
          block.createCoroutineUnintercepted(receiver, completion).intercepted()
              .resumeCancellableWith(Result.success(Unit), null)
      } catch (e: Throwable) {
          completion.resumeWith(Result.failure(e))
          throw e
      }
  }
  }

}
