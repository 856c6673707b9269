/*
 * Builds a message on invocation: kind 0 yields a TLS-connect-end line, and any other kind yields
 * the handshake's peer certificates cast to X509Certificate.
 */
package app.trace

import http.Handshake
import java.security.cert.X509Certificate

class CertificateMessageSupplier(
    val handshake: Handshake,
    val kind: Int,
) : Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> "TLS connect end: handshake=${handshake}"
        else -> handshake.peerCertificates.map { it as X509Certificate }
    }
}
