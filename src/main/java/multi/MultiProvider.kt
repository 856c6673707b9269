/*
 * Reaches the application through the holder's context. Index 12 gives the core component's
 * transient database; any other index throws, and so does an application that is not a
 * BaseApplication.
 */
package multi

import app.base.BaseApplication
import appcontext.ContextHolder

/** Supplies what a screen's graph takes from the application, chosen by index. */
class MultiProvider(private val holder: ContextHolder, private val index: Int) : v9.c<Any> {
    override fun get(): Any = when (index) {
        // wallet: the app's one transient database (the wallet cache lives there).
        12 -> (holder.context.applicationContext as BaseApplication).coreComponent.transientDatabase()
        else -> throw IllegalArgumentException("No binding $index")
    }
}
