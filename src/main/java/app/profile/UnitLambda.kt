/*
 * A callback that does nothing, for any place that needs a no-argument Unit function.
 */
package app.profile

object UnitLambda: Function0<Unit> {
    override fun invoke() = Unit
}
