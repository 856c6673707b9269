/*
 * Callback for Boolean results that ignores its argument and has no effect.
 */
package kyc2

object BooleanNoOpCallback : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {}
}
