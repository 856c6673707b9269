/*
 * Log tags come from the runtime class's simple name, so subclasses get their own tags.
 */
package app.tags

/** The log tag of a component: its class name. */
object Tags {
    fun tagOf(owner: Any): String = owner.javaClass.simpleName
}
