/*
 * Base for event buses; subclasses decide what release frees.
 */
package app.wiring

/** Event bus of a component set; release() lets go of what it holds. */
abstract class EventBus {
    abstract fun release()
}
