/*
 * Plugs a FormatSerializer into Retrofit. For each body type it looks up the type's serializer
 * once, when the converter is built, and reuses it for every call. It returns a converter for
 * every type, so factories added after it are never asked for bodies.
 */
package converter

import java.lang.reflect.Type
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import serializer.FormatSerializer

/**
 * Retrofit's body converters for the app's @Serializable types: requests are written as
 * [contentType], responses read with the same format.
 */
class ConverterFactory(
    private val contentType: MediaType,
    private val serializer: FormatSerializer,
) : Converter.Factory() {
    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit,
    ): Converter<ResponseBody, *> {
        val loader = serializer.serializer(type)
        // use closes the response body even when reading throws.
        return Converter<ResponseBody, Any> { body -> body.use { serializer.fromResponseBody(loader, it) } }
    }

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit,
    ): Converter<*, RequestBody> {
        val saver = serializer.serializer(type)
        return Converter<Any, RequestBody> { value -> serializer.toRequestBody(contentType, saver, value) }
    }
}
