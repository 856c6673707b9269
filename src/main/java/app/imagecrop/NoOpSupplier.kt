/*
 * A function that does nothing, with one shared instance for callers that need an empty callback.
 */
package app.imagecrop

class NoOpSupplier : () -> Unit {
    override fun invoke() = Unit

    companion object {
        val instance = NoOpSupplier()
    }
}
