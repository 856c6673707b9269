/*
 * Wraps one StringFormat to decode response bodies, encode request bodies and look up serializers
 * by reflected type.
 */
package serializer

import kotlinx.serialization.KSerializer
import kotlinx.serialization.StringFormat
import kotlinx.serialization.serializer
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody

/**
 * Turns request and response bodies into objects with a text format (the app's JSON).
 * [kind] is the caller's tag for the format it was built with.
 */
class FormatSerializer(private val format: StringFormat, val kind: Int) {
    /**
     * string() reads the whole body into memory and closes it, so a body can be decoded only once.
     */
    fun <T> fromResponseBody(loader: KSerializer<T>, body: ResponseBody): T =
        format.decodeFromString(loader, body.string())

    fun <T> toRequestBody(contentType: MediaType, saver: KSerializer<T>, value: T): RequestBody =
        format.encodeToString(saver, value).toRequestBody(contentType)

    /**
     * The lookup goes through the format's serializers module and throws SerializationException
     * when no serializer fits.
     */
    fun serializer(type: java.lang.reflect.Type): KSerializer<Any> = format.serializersModule.serializer(type)
}
