/*
 * Holds the Android Context and I/O dispatcher used by the cache cleanup classes.
 */
package app.data

import android.content.Context
import kotlinx.coroutines.CoroutineDispatcher

class CacheEnvironment(
    val context: Context,
    val ioDispatcher: CoroutineDispatcher,
)
