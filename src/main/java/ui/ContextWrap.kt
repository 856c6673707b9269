package ui

import android.content.Context
import locale.LocaleHelper

/** This context with the app's locale, as screens read their strings (see [LocaleHelper]). */
fun Context.wrap(): Context = LocaleHelper.wrap(this)
