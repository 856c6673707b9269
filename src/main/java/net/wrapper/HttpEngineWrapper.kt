package net.wrapper

import aws.smithy.kotlin.runtime.http.engine.HttpClientEngine

/**
 * Hands every call to the wrapped engine.
 */
open class HttpEngineWrapper(@JvmField val delegate: HttpClientEngine) : HttpClientEngine by delegate
