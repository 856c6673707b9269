/*
 * Keeps snackbar text as a resource id or a literal string, and turns it into a String only when
 * asString is given a Context.
 */
package app.feed

import android.content.Context
import androidx.annotation.StringRes

/** A message for a snackbar: a string resource, or text as the server or an exception gave it. */
sealed class UiText {
    data class Resource(@StringRes val id: Int) : UiText()

    data class Plain(val text: String) : UiText()

    fun asString(context: Context): String = when (this) {
        is Resource -> context.getString(id)
        is Plain -> text
    }
}
