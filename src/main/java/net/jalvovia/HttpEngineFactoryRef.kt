/*
 * Holds a second reusable reference to HttpEngines.DefaultHttpEngine, built with the same owner,
 * name and descriptor as DefaultHttpEngineRef. invoke casts its argument to a configuration block
 * and returns the engine created from it. INSTANCE is the shared singleton of this reference.
 */
package net.jalvovia

import kotlin.jvm.internal.FunctionReferenceImpl

class HttpEngineFactoryRef(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, owner, name, signature, flags), (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = HttpEngines.DefaultHttpEngine(p1 as (Any?) -> Unit)

    companion object {
        @JvmField
        val INSTANCE = HttpEngineFactoryRef(
            1,
            HttpEngines::class.java,
            "DefaultHttpEngine",
            "DefaultHttpEngine(Lkotlin/jvm/functions/Function1;)Laws/smithy/kotlin/runtime/http/engine/CloseableHttpClientEngine;",
            1,
        )
    }
}
