/*
 * Short local names for the Smithy Kotlin runtime's SdkSource and SdkByteReadChannel.
 */
package io

typealias Source = aws.smithy.kotlin.runtime.io.SdkSource

typealias ReadChannel = aws.smithy.kotlin.runtime.io.SdkByteReadChannel
