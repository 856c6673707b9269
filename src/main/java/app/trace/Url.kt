/*
 * Gives the smithy runtime's Url type a local name for trace code.
 */
package app.trace

typealias Url = aws.smithy.kotlin.runtime.net.url.Url
