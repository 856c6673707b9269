/*
 * Reasons an HTTP exchange can fail; only protocol errors are listed.
 */
package net.lorralin

/**
 * Why an HTTP exchange failed.
 */
enum class HttpErrorCode {
    ProtocolError,
}
