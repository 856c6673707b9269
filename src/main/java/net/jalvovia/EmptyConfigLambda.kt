/*
 * Supplies engine configuration blocks that check the receiver is an EngineConfigBuilder, throwing
 * ClassCastException otherwise, and change nothing on it.
 */
package net.jalvovia

import kotlin.jvm.internal.Lambda
import net.engine.EngineConfigBuilder

class EmptyConfigLambda(
    arity: Int,
    val kind: Int,
) : Lambda<Unit>(arity), (Any?) -> Unit {
    override fun invoke(receiver: Any?) {
        receiver as EngineConfigBuilder
        // Both variants leave the engine configuration at its defaults.
        when (kind) {
            0 -> {}
            else -> {}
        }
    }

    companion object {
        @JvmField
        val PRIMARY = EmptyConfigLambda(1, 0)

        @JvmField
        val SECONDARY = EmptyConfigLambda(1, 1)
    }
}
