/*
 * A shared () -> Unit callback whose invoke does nothing.
 */
package app.data

object NoOpAction : () -> Unit {

    override fun invoke() {
    }
}
