/*
 * Holds a Context, exposed to Java as a plain field through @JvmField.
 */
package app.context2

import android.content.Context

internal class ContextHolder(
    @JvmField
    val context: Context
)
