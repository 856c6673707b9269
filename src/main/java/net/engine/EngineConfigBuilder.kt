/*
 * Gives the smithy HTTP engine configuration builder a short local name.
 */
package net.engine

typealias EngineConfigBuilder = aws.smithy.kotlin.runtime.http.engine.HttpClientEngineConfig.Builder
