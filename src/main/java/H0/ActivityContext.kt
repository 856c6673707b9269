/*
 * Walks down the chain of ContextWrapper bases until it meets an Activity; a context that reaches
 * a non-wrapper base without one, such as the application, comes back unchanged.
 */
package H0

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/** The activity this context belongs to, for dialogs; the context itself when it wraps none. */
fun Context.getActivityContext(): Context {
    var context = this
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    return this
}
