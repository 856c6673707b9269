/*
 * Resolves string resource ids through one wrapped context; from is the only way to build one,
 * since the constructor is private.
 */
package res

import android.content.Context

/** Strings of the app's resources for a context. */
class ResourceProvider private constructor(private val context: Context) {
    fun getString(id: Int): String = context.getString(id)

    companion object {
        fun from(context: Context) = ResourceProvider(context)
    }
}
