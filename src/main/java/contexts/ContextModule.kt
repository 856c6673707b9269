package contexts

import android.content.Context
import app.di.EmptyCallback

/** The wallet screens' module: the application context their services are made for. */
class ContextModule(val context: Context, index: Int) : EmptyCallback(index)
