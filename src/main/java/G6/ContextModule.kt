package G6

import android.content.Context

/** A screen graph's application context. */
class ContextModule(val context: Context)
