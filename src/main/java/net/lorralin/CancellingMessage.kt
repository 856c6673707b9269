package net.lorralin

/**
 * Supplies a fixed message text for cancelling an in-flight call.
 */
object CancellingMessage : Function0<Any> {
  override fun invoke() = "cancelling in-flight call"
}
