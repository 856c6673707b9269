/*
 * Lets code in this package name OkHttp's Handshake without its package.
 */
package http

typealias Handshake = okhttp3.Handshake
