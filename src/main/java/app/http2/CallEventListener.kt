/*
 * Declares one overridable hook for each stage of an HTTP call: start, proxy selection, DNS,
 * connecting and TLS, connection acquire and release, request and response headers and bodies,
 * cache outcomes, cancellation and failure. Every hook defaults to doing nothing and returning
 * Unit, so a subclass overrides only the events it cares about. NONE is an instance that overrides
 * none of them.
 */
package app.http2

import app.net.Call
import app.net.Connection
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy

abstract class CallEventListener {
    open fun onCallStart(call: Call) = Unit
    open fun onProxySelectStart(call: Call, url: HttpUrl) = Unit
    /**
     * Both the proxy list and its items may be null, so an override must handle each case.
     */
    open fun onProxySelectEnd(call: Call, url: HttpUrl, ps: List<Proxy?>?) = Unit
    open fun onDnsStart(call: Call, d: String?) = Unit
    open fun onDnsEnd(call: Call, d: String?, r: List<InetAddress?>?) = Unit
    open fun onConnectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) = Unit
    open fun onSecureConnectStart(call: Call) = Unit
    open fun onSecureConnectEnd(call: Call, handshake: Handshake?) = Unit
    /**
     * proto is nullable, so an override cannot assume a protocol is known when the connect ends.
     */
    open fun onConnectEnd(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, proto: Protocol?) = Unit
    open fun onConnectFailed(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, err: IOException?) = Unit
    open fun onConnectionAcquired(call: Call, c: Connection?) = Unit
    open fun onConnectionReleased(call: Call, c: Connection?) = Unit
    open fun onRequestHeadersStart(call: Call) = Unit
    open fun onRequestHeadersEnd(call: Call, req: Request?) = Unit
    open fun onRequestBodyStart(call: Call) = Unit
    open fun onRequestBodyEnd(call: Call, byteCount: Long) = Unit
    open fun onRequestFailed(call: Call, ioe: IOException) = Unit
    open fun onResponseHeadersStart(call: Call) = Unit
    open fun onResponseHeadersEnd(call: Call, res: Response?) = Unit
    open fun onResponseBodyStart(call: Call) = Unit
    open fun onResponseBodyEnd(call: Call, byteCount: Long) = Unit
    open fun onResponseFailed(call: Call, ioe: IOException) = Unit
    open fun onCallEnd(call: Call) = Unit
    open fun onCanceled(call: Call) = Unit
    /**
     * err may be null here, while the request and response failure hooks always receive a non-null
     * IOException.
     */
    open fun onCallFailed(call: Call, err: IOException?) = Unit
    open fun onSatisfactionFailure(call: Call, res: Response?) = Unit
    open fun onCacheHit(call: Call, res: Response?) = Unit
    open fun onCacheConditionalHit(call: Call, res: Response?) = Unit
    companion object {
        val NONE = object : CallEventListener() {}
    }
}
