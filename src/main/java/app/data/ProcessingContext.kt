package app.data

import android.content.Context
import kotlinx.coroutines.CoroutineDispatcher

/** The app context and the dispatcher that media files are read on. */
internal class ProcessingContext(
    val context: Context,
    val dispatcher: CoroutineDispatcher,
)
