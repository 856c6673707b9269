package appcontext

import android.content.Context

/** Holds the application context a screen's graph builds its app-wide objects from. */
class ContextHolder(val context: Context)
