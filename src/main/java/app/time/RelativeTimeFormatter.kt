package app.time

import android.content.Context

/** Holds the context whose strings the rows' "n minutes ago" texts are read from. */
class RelativeTimeFormatter(val context: Context)
