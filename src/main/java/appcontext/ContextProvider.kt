/*
 * get always returns the same held context, with 0 passed on to EmptyCallback.
 */
package appcontext

import android.content.Context
import app.di.EmptyCallback

/**
 * The feed graph's module for the application context: the context-bound providers start from it.
 */
class ContextProvider(private val context: Context) : EmptyCallback(0), v9.c<Any> {
    override fun get(): Any = context
}
