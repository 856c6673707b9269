/*
 * Function objects that cast their argument to Boolean and discard it. Both instances run the same
 * cast, so any non-Boolean argument throws ClassCastException.
 */
package wallet.referral

internal class BooleanIgnoreLambda private constructor(
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> value as Boolean
            else -> value as Boolean
        }
    }

    companion object {
        val ALWAYS_TRUE: (Any?) -> Unit = BooleanIgnoreLambda(0)
        val ALWAYS_FALSE: (Any?) -> Unit = BooleanIgnoreLambda(1)
    }
}
