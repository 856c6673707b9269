package app.preferences

import android.content.Context

/**
 * The feed's own preference file; the feed repository only carries it. Written minimally here,
 * the auto-refresh use cases add what they read.
 */
class LocalStorage(val context: Context)
