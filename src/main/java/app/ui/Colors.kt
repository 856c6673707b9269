/*
 * Resolves a theme colour attribute, following references, to its raw colour value.
 */
package app.ui

import android.content.Context
import android.util.TypedValue

/** The colour the current theme gives [attr]. */
fun Context.resolveColor(attr: Int): Int {
    val value = TypedValue()
    theme.resolveAttribute(attr, value, true)
    return value.data
}
