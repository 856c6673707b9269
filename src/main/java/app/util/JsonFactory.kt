/*
 * Builds a new Json instance from a JsonBuilder block on each call, and sends warnings to
 * Android's log at warn level.
 */
package app.util

import android.util.Log
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder

/** Makes the app's Json instances, and logs warnings of the JSON-handling code. */
object JsonFactory {

    fun create(configure: JsonBuilder.() -> Unit): Json = Json(builderAction = configure)

    fun warn(tag: String, message: String) {
        Log.w(tag, message)
    }
}
