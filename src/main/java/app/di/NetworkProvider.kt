package app.di

import converter.ConverterFactory
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.logging.HttpLoggingInterceptor
import serializer.FormatSerializer
import supplier.Supplier

/**
 * Provider class for the JSON converter factory and the HTTP logging interceptor.
 * Creates a new instance on each call.
 */
class NetworkProvider(
    private val module: DiContainer,
    private val identifier: Int,
) :
    Supplier<Any> {
    override fun get(): Any {
        return when (identifier) {
            0 -> {
                // Identifier 0 yields the JSON converter factory, any other value the logging
                // interceptor.
                val mediaType = "application/json".toMediaType()
                val json = Json(builderAction = JsonConfigurator)
                ConverterFactory(mediaType, FormatSerializer(json, 3))
            }
            else ->  {
                // Logging level NONE means no request or response is logged.
                HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.NONE }
            }
        }
    }
}
