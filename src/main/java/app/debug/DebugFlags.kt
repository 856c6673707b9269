/*
 * Every property is a getter, so each read goes to Logger afresh and sees trees planted later.
 */
package app.debug

/** Whether any log tree is planted, and tagged entries; see [logging.Logger]. */
object DebugFlags {
    val flags get() = logging.Logger.trees
    val isEnabled get() = logging.Logger.trees.isNotEmpty()
    val logger get() = logging.Logger

    @JvmStatic
    fun enabledFlags() = logging.Logger.trees
}
