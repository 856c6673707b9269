/*
 * Answers get() from the held ScreenModule by index; every index other than 0 and 2 asks it for an
 * image loader.
 */
package contexts

import wiring.ScreenModule

/** Supplies the screen's context (0), its name and origin (2) or an image loader on it (1). */
class ContextFactory(private val module: ScreenModule, private val index: Int) : v9.c<Any> {
    override fun get(): Any = when (index) {
        0 -> module.context
        2 -> module.screenInfo
        else -> module.provideImageLoader()
    }
}
