/*
 * Shared no-argument function that does nothing and returns Unit.
 */
package app.post.askai

object UnitSupplier : () -> Unit {
  override fun invoke() = Unit
}
