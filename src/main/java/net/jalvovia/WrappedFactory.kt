/*
 * Builds an HTTP engine on demand from the function reference held by owner.factory. It passes
 * EmptyConfigLambda.PRIMARY when kind is 0 and SECONDARY for any other kind. The result must be an
 * HttpEngine. It is returned as is when already an HttpEngineWrapper and wrapped otherwise, so an
 * engine is never wrapped twice here. Each invoke calls the factory again.
 */
package net.jalvovia

import app.engine.EngineFactoryHolder
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Lambda
import net.wrapper.HttpEngineWrapper

class WrappedFactory(
    val owner: EngineFactoryHolder,
    val kind: Int,
) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any =
        when (kind) {
            0 -> {
                // The factory must be a FunctionReferenceImpl; a plain lambda stored there fails
                // this cast.
                val value =
                    (owner.factory as FunctionReferenceImpl as (Any?) -> Any?)
                        .invoke(EmptyConfigLambda.PRIMARY) as HttpEngine
                value as? HttpEngineWrapper ?: HttpEngineWrapper(value)
            }

            else -> {
                val value =
                    (owner.factory as FunctionReferenceImpl as (Any?) -> Any?)
                        .invoke(EmptyConfigLambda.SECONDARY) as HttpEngine
                value as? HttpEngineWrapper ?: HttpEngineWrapper(value)
            }
        }
}
