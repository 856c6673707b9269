/*
 * Serves as a reusable function reference to HttpEngines.DefaultHttpEngine. invoke casts its
 * single argument to a configuration block and returns the engine that call creates. The owner,
 * name and descriptor given to INSTANCE identify the referenced function for reflection and
 * reference equality.
 */
package net.jalvovia

import kotlin.jvm.internal.FunctionReferenceImpl

class DefaultHttpEngineRef(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, owner, name, signature, flags), (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = HttpEngines.DefaultHttpEngine(p1 as (Any?) -> Unit)

    companion object {
        @JvmField
        val INSTANCE = DefaultHttpEngineRef(
            1,
            HttpEngines::class.java,
            "DefaultHttpEngine",
            "DefaultHttpEngine(Lkotlin/jvm/functions/Function1;)Laws/smithy/kotlin/runtime/http/engine/CloseableHttpClientEngine;",
            1,
        )
    }
}
