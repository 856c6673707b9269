/*
 * Gathers unrelated helpers that share this package. Two suspend error mappers read an HTTP error
 * body, rebuild the response around it, parse a code from it and always end by throwing an
 * exception with error metadata attached. Small mappers turn wire strings into challenge and
 * encryption values, wrap mutable collections and maps with paired conversions, and convert
 * between media DTOs and media items. The track copier reads through the top-level extractor, so
 * that property must be assigned before it runs, and it unselects its track when done.
 */
package app.util

import android.content.Context
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.os.Build
import app.attributes.EmptyAttributes
import app.attributes.MutableMapSource
import app.auth.createAuthOption
import app.auth.option.AuthOption
import app.auth.signing.SigningAttributes
import app.collections.BidirectionalCollection
import app.collections.BidirectionalList
import app.collections.BidirectionalMap
import app.context.RequestContext
import app.errors.ErrorDetails
import app.serialization.ErrorMetadata
import app.errors.metadata.ErrorType
import app.http.HttpStatusCode
import app.http.content.readAll
import app.http.response.withBody
import app.media.model.LocalMediaItem
import app.media.model.MediaItem
import app.media.model.MediaSource
import app.media.model.MediaType
import app.media.model.VideoItem
import app.media.muxer.MediaMuxerWrapper
import app.media.source.MediaUrl
import app.navigation.ScreenRoute
import app.navigation.createIntent
import app.post.PostStatus
import app.protocol.json.AwsJsonErrorParser
import app.protocol.setAwsErrorMetadata
import app.reporter.AuthChallenge
import app.reporter.AwsServiceException
import app.reporter.SharedConfig
import app.s3.model.NoSuchBucket
import app.s3.model.S3Exception
import app.state.ServerSideEncryption
import app.serde.CodeDeliveryFailureExceptionSerde
import app.serde.parseS3ErrorResponse
import app.serde.setS3ErrorMetadata
import app.serialization.errors.SerializerNotFoundException
import app.serialization.modules.SerializerRegistry
import app.serialization.notRegisteredMessage
import app.shared.ForbiddenExceptionSerde
import app.shared.InternalErrorExceptionSerde
import app.shared.InvalidEmailRoleAccessPolicyExceptionSerde
import app.shared.InvalidLambdaResponseExceptionSerde
import app.shared.InvalidParameterExceptionSerde
import app.shared.InvalidSmsRoleAccessPolicyExceptionSerde
import app.shared.InvalidSmsRoleTrustRelationshipExceptionSerde
import app.shared.LimitExceededExceptionSerde
import app.shared.NotAuthorizedExceptionSerde
import app.shared.ResourceNotFoundExceptionSerde
import app.shared.TooManyRequestsExceptionSerde
import app.shared.UnexpectedLambdaExceptionSerde
import app.shared.UserLambdaValidationExceptionSerde
import app.shared.UserNotFoundExceptionSerde
import app.shared.findTrackIndex
import app.shared.mutableAttributes
import app.support.putSigningAttributes
import app.support.rawClassOf
import app.support.serializerByJavaType
import app.text.isWhitespaceChar
import app.trace.HttpCall
import com.valbeto.features.post.data.remote.media.MediaItemDto
import java.lang.reflect.Type
import java.nio.ByteBuffer
import kotlinx.serialization.KSerializer

/**
 * Always throws. The body is read with readAll and the response is rebuilt around those bytes, so
 * the parsed error and the metadata below come from the same buffered content.
 */
suspend fun RequestContext.parseS3Error(call: HttpCall): Nothing {
    val responseBody = call.response.body.readAll()
    val r = call.response.withBody(responseBody)
    val subject = call.copy(response = r)

    val error = try {
        // A 404 with no body yields an empty ErrorDetails instead of failing, so it reaches the
        // exception mapping below rather than the catch block.
        if (responseBody == null && call.response.status == HttpStatusCode.NotFound) {
            ErrorDetails()
        } else {
            // Any other empty body raises IllegalStateException here, which the catch below wraps
            // like any parse failure; the elvis also smart-casts responseBody to non-null for the
            // parse call.
            responseBody ?: error("unable to parse error from empty response")
            parseS3ErrorResponse(responseBody)
        }
    } catch (ex: Exception) {
        // Parse failures are rethrown as an S3Exception carrying the cause, with metadata from the
        // response but no parsed ErrorDetails.
        val wrapped = S3Exception(ex)
        setS3ErrorMetadata(
            wrapped,
            subject.response,
            null,
        )
        throw wrapped
    }

    // Only the exact code NoSuchBucket gets its own type, tagged as a client error; every other
    // code, including null, becomes a plain S3Exception carrying the parsed message.
    val exception = if (error.code == "NoSuchBucket") {
        NoSuchBucket().also {
            it.errorMetadata.attributes[ErrorMetadata.errorType] = ErrorType.Client
        }
    } else {
        S3Exception(error.message)
    }
    setS3ErrorMetadata(
        exception,
        r,
        error,
    )
    throw exception
}

/**
 * Maps an `awsJson1_1` error response to the matching exception and throws it.
 */
internal suspend fun RequestContext.parseAwsJson1_1Error(call: HttpCall): Nothing {
    // Same buffering as parseS3Error: the rebuilt call, not the original, is what each serde below
    // deserializes from.
    val payload = call.response.body.readAll()
    val r = call.response.withBody(payload)
    val subject = call.copy(response = r)
    // The parser gets both headers and payload; any failure becomes a generic AwsServiceException
    // with the cause and no parsed details.
    val error = try {
        AwsJsonErrorParser.parse(call.response.headers, payload)
    } catch (ex: Exception) {
        val wrapped = AwsServiceException("Failed to parse response as 'awsJson1_1' error", ex)
        setAwsErrorMetadata(
            wrapped,
            subject.response,
            null,
        )
        throw wrapped
    }
    // attempt to read an exception type from the response for error unmarshalling
    val reportedException = when (error.code) {
        "LimitExceededException" -> LimitExceededExceptionSerde().deserialize(this, subject)
        "InvalidEmailRoleAccessPolicyException" -> InvalidEmailRoleAccessPolicyExceptionSerde().deserialize(this, subject)
        "NotAuthorizedException" -> NotAuthorizedExceptionSerde().deserialize(this, subject)
        "InvalidLambdaResponseException" -> InvalidLambdaResponseExceptionSerde().deserialize(this, subject)
        "InvalidSmsRoleAccessPolicyException" -> InvalidSmsRoleAccessPolicyExceptionSerde().deserialize(this, subject)
        "InvalidSmsRoleTrustRelationshipException" -> InvalidSmsRoleTrustRelationshipExceptionSerde().deserialize(this, subject)
        "ForbiddenException" -> ForbiddenExceptionSerde().deserialize(this, subject)
        "UserNotFoundException" -> UserNotFoundExceptionSerde().deserialize(this, subject)
        "InternalErrorException" -> InternalErrorExceptionSerde().deserialize(this, subject)
        "UserLambdaValidationException" -> UserLambdaValidationExceptionSerde().deserialize(this, subject)
        "UnexpectedLambdaException" -> UnexpectedLambdaExceptionSerde().deserialize(this, subject)
        "TooManyRequestsException" -> TooManyRequestsExceptionSerde().deserialize(this, subject)
        "InvalidParameterException" -> InvalidParameterExceptionSerde().deserialize(this, subject)
        "ResourceNotFoundException" -> ResourceNotFoundExceptionSerde().deserialize(this, subject)
        "CodeDeliveryFailureException" -> CodeDeliveryFailureExceptionSerde().deserialize(this, subject)
        else -> null
    }
    // A matched code throws its specific exception here; only a null from the when falls through
    // to the generic fallback.
    reportedException?.also {
        setAwsErrorMetadata(it, r, error)
        throw it
    }

    // if we couldn't determine an error type, report a generic service exception
    val fallback = AwsServiceException(error.message)
    setAwsErrorMetadata(fallback, r, error)
    throw fallback
}

/**
 * Hands the receiver itself and both conversion functions to BidirectionalCollection; the list and
 * map variants below follow the same pattern.
 */
public fun <Src, Dest> MutableCollection<Src>.bidirectionalCollection(
    src2Dest: (Src) -> Dest,
    dest2Src: (Dest) -> Src
): BidirectionalCollection<Src, Dest> = BidirectionalCollection(
    this,
    src2Dest,
    dest2Src,
)

public fun <Src, Dest> MutableList<Src>.bidirectionalList(
    src2Dest: (Src) -> Dest,
    dest2Src: (Dest) -> Src
): BidirectionalList<Src, Dest> = BidirectionalList(
    this,
    src2Dest,
    dest2Src,
)

/**
 * Takes four functions, a forward and a reverse conversion for keys followed by the same pair for
 * values.
 */
public fun <KSrc, VSrc, KDest, VDest> MutableMapSource<KSrc, VSrc>.bidirectionalMap(
    srcK2DestK: (KSrc) -> KDest,
    destK2SrcK: (KDest) -> KSrc,
    srcV2DestV: (VSrc) -> VDest,
    destV2SrcV: (VDest) -> VSrc
): BidirectionalMap<KSrc, VSrc, KDest, VDest> = BidirectionalMap(
    this,
    srcK2DestK,
    destK2SrcK,
    srcV2DestV,
    destV2SrcV,
)

public fun formatConfigError(
    message: String,
    lineNumber: Int?,
): String =
    "$message on line $lineNumber. See " +
        "https://docs.aws.amazon.com/cli/latest/userguide/cli-chap-configure.html for file format " +
        "details."

/**
 * Parse an authorization challenge from [value]
 */
public fun authChallengeFromName(value: String): AuthChallenge = when (value) {
    "PASSWORD_VERIFIER" -> AuthChallenge.PasswordVerifier
    "SMS_MFA" -> AuthChallenge.SmsMfa
    "SOFTWARE_TOKEN_MFA" -> AuthChallenge.SoftwareTokenMfa
    "DEVICE_SRP_AUTH" -> AuthChallenge.DeviceSrpAuth
    "NEW_PASSWORD_REQUIRED" -> AuthChallenge.NewPasswordRequired
    "MFA_SETUP" -> AuthChallenge.MfaSetup
    "CUSTOM_CHALLENGE" -> AuthChallenge.CustomChallenge
    "SELECT_MFA_TYPE" -> AuthChallenge.SelectMfaType
    "ADMIN_NO_SRP_AUTH" -> AuthChallenge.AdminNoSrpAuth
    "DEVICE_PASSWORD_VERIFIER" -> AuthChallenge.DevicePasswordVerifier
    else -> AuthChallenge.SdkUnknown(value)
}

/**
 * Matching is exact and case-sensitive; an unrecognised value, such as "aes256" in lower case, is
 * kept verbatim in SdkUnknown rather than rejected.
 */
public fun encryptionFromAlgorithm(value: String): ServerSideEncryption = when (value) {
    "AES256" -> ServerSideEncryption.Aes256
    "aws:kms:dsse" -> ServerSideEncryption.AwsKmsDsse
    "aws:kms" -> ServerSideEncryption.AwsKms
    else -> ServerSideEncryption.SdkUnknown(
        value,
    )
}

/**
 * Must be assigned before feedTrackSamples runs, since it reads this property instead of taking an
 * extractor parameter; reading it earlier throws UninitializedPropertyAccessException.
 */
public lateinit var extractor: MediaExtractor
public var sharedConfig: SharedConfig? = null
public var lastSeekTime: Long = 0L
/**
 * feedTrackSamples declares a local of the same name, so it neither reads nor updates this
 * property.
 */
public var selectedTrack: Int = 0
public var enabled: Boolean = true

/**
 * True for the empty string, since all holds with no characters; false as soon as one character
 * passes isWhitespaceChar.
 */
internal fun String.hasNoWhitespace() = all { !it.isWhitespaceChar() }

/**
 * Launch the Activity for [this] using [context].
 */
public fun ScreenRoute.launchActivity(context: Context) {
    context.startActivity(createIntent(this, context))
}

/**
 * Copies every sample of the track chosen from [extractor] into this muxer, unless [skipAudio] is set.
 */
public fun MediaMuxerWrapper.feedTrackSamples(
    info: MediaCodec.BufferInfo,
    skipAudio: Boolean
) {
    // A negative result means no suitable track was found; in that case, or when skipAudio is
    // true, the function returns without touching the muxer or extractor.
    val selectedTrack = findTrackIndex(extractor, false)
    if (selectedTrack >= 0 && !skipAudio) {
        extractor.selectTrack(selectedTrack)
        val format = extractor.getTrackFormat(selectedTrack)
        // The returned muxer index, not the extractor's track index, is what writeSampleData needs
        // below.
        val trackIndex = addTrack(format, true)
        val maxInputSize = format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE)
        // A non-positive max input size falls back to 64 * 1024 = 65536 bytes.
        val bufferSize = if (maxInputSize > 0) maxInputSize else 64 * 1024
        var buffer = ByteBuffer.allocateDirect(bufferSize)
        // getSampleSize exists from API 28, so only there can the buffer grow to fit the current
        // sample: a 70000-byte sample against a 65536-byte buffer gives a new 71024-byte buffer.
        if (Build.VERSION.SDK_INT >= 28) {
            val requiredSize = extractor.sampleSize
            if (requiredSize > bufferSize) {
                val adjustedSize = (requiredSize + 1024).toInt()
                buffer = ByteBuffer.allocateDirect(adjustedSize)
            }
        }

        // Rewinds to the sync sample at or before time 0 so copying starts from the beginning even
        // if the shared extractor was read earlier.
        extractor.seekTo(0, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)

        var endOfStream = false
        while (!endOfStream) {
            // sampleTrackIndex is -1 once no samples remain; samples of other tracks still
            // selected on the shared extractor are skipped with advance.
            val trackId = extractor.sampleTrackIndex
            when (trackId) {
                selectedTrack -> {
                    info.size = extractor.readSampleData(buffer, 0)
                    // readSampleData returns a negative size at end of stream; size is then reset
                    // to 0 and the loop stops without writing.
                    if (info.size >= 0) {
                        info.presentationTimeUs = extractor.sampleTime
                        info.offset = 0
                        // Every copied sample is flagged as a key frame, whatever its real flags
                        // were.
                        info.flags = MediaCodec.BUFFER_FLAG_KEY_FRAME
                        writeSampleData(trackIndex, buffer, info, true)
                        extractor.advance()
                    } else {
                        info.size = 0
                        endOfStream = true
                    }
                }

                -1 -> endOfStream = true

                else -> extractor.advance()
            }
        }

        // Unselecting removes this track from the shared extractor's selection for later callers.
        extractor.unselectTrack(selectedTrack)
    }
}

/**
 * Returns the registered serializer for a Java reflection type, or throws
 * SerializerNotFoundException whose message names the raw Kotlin class, so a parameterised type is
 * reported by its erased class.
 */
public fun SerializerRegistry.serializerFor(type: Type): KSerializer<Any?> =
    (serializerByJavaType(type, true) ?: throw SerializerNotFoundException(notRegisteredMessage(rawClassOf(type).kotlin)))

public fun sigV4aAuthOption(
    signingName: String? = null,
    signingRegions: List<String>? = null,
    disableDoubleEncoding: Boolean? = null
): AuthOption = createAuthOption(
    "aws.auth#sigv4a",
    when {
        // Attributes are built only if at least one argument is given; all defaults gives
        // EmptyAttributes. An empty region list still takes this branch but adds no regions, and
        // duplicate regions collapse into one when turned into a set.
        signingName != null || signingRegions != null || disableDoubleEncoding != null -> mutableAttributes().apply {
            if (!signingRegions.isNullOrEmpty()) {
                set(SigningAttributes.signingRegions, signingRegions.toSet())
            }

            putSigningAttributes(
                this,
                false,
                signingName,
                disableDoubleEncoding,
                null,
            )
        }

        else -> EmptyAttributes
    },
)

/**
 * Splits only at the first '=', so "key = a=b" gives ("key", "a=b") with both sides trimmed; the
 * input must contain '=', or parts[1] throws IndexOutOfBoundsException.
 */
internal fun parseKeyValue(it: String): Pair<String, String> {
    val parts = it.split('=', limit = 2)
    return parts[0].trim() to parts[1].trim()
}

/**
 * Returns everything before the first delimiter, e.g. "a.b.c" with "." gives "a"; if the delimiter
 * is absent the whole string comes back.
 */
public fun String.substringBefore(
    delimiter: String,
): String = split(delimiter, limit = 2)[0]

/**
 * A null media state defaults to LOCAL. A name that matches no MediaSource constant makes valueOf
 * throw IllegalArgumentException.
 */
public fun MediaItemDto.toVideoMedia(): VideoItem =
    VideoItem(
        url = url,
        mediaSource = MediaUrl(url),
        mediaState = MediaSource.valueOf(mediaState ?: MediaSource.LOCAL.name),
        mediaId = mediaId,
    )

/**
 * Same field mapping and mediaState handling as toVideoMedia, but builds a LocalMediaItem.
 */
public fun MediaItemDto.toImageMedia(): LocalMediaItem =
    LocalMediaItem(
        url = url,
        mediaSource = MediaUrl(url),
        mediaState = MediaSource.valueOf(mediaState ?: MediaSource.LOCAL.name),
        mediaId = mediaId,
    )

internal fun ArrayList<MediaItem>.toMediaItemDtos(
    state: PostStatus,
): ArrayList<MediaItemDto> {
    // Items with a null url are dropped first, so the url!! below runs only on items that passed
    // the filter; the result is a new ArrayList and the receiver is left unchanged.
    return this
        .filter { it.url != null }
        .map {
            // mediaId is sent only for PUBLISH_NEED_REVIEW and is null for every other state. The
            // when has no else branch, so it compiles only while VideoItem and LocalMediaItem
            // cover every MediaItem subtype.
            when (it) {
                is VideoItem ->
                    MediaItemDto(
                        url = it.url!!,
                        mediaId = if (state == PostStatus.PUBLISH_NEED_REVIEW) it.mediaId else null,
                        type = MediaType.VIDEO.getKey(),
                    )

                is LocalMediaItem ->
                    MediaItemDto(
                        url = it.url!!,
                        mediaId = if (state == PostStatus.PUBLISH_NEED_REVIEW) it.mediaId else null,
                        type = MediaType.IMAGE.getKey(),
                    )
            }
        }.toCollection(ArrayList())
}
