package net.jalvovia

import aws.smithy.kotlin.runtime.http.engine.CloseableHttpClientEngine

// The served smithy runtime's engine interface, under the name the factories give it.
typealias HttpEngine = aws.smithy.kotlin.runtime.http.engine.HttpClientEngine

/**
 * Owner of the default engine factory that the engine references point at.
 */
object HttpEngines {
    /**
     * The platform's default engine (OkHttp here), configured by [block].
     */
    @JvmStatic
    fun DefaultHttpEngine(block: (Any?) -> Unit): CloseableHttpClientEngine =
        aws.smithy.kotlin.runtime.http.engine.DefaultHttpEngine { block(this) }
}
