/*
 * Json builder settings that skip unknown keys and accept lenient input.
 */
package app.di

import kotlinx.serialization.json.JsonBuilder

val JsonConfigurator: (JsonBuilder.() -> Unit) = {
    ignoreUnknownKeys = true
    isLenient = true
}
