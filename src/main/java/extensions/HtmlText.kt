package extensions

import android.content.Context
import android.text.SpannableStringBuilder
import androidx.core.text.HtmlCompat

/** A string resource's HTML (bold counts and the like) as styled, still editable text. */
fun Context.toHtmlText(html: String): SpannableStringBuilder =
    SpannableStringBuilder(HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY))
