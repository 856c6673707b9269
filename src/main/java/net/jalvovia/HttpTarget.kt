/*
 * A ProxyMode holding a URL; equality comes from url, and toString prints Http(url=...).
 */
package net.jalvovia

import app.trace.Url
import net.proxy.ProxyMode

data class HttpTarget(
    val url: Url,
) : ProxyMode() {
    override fun toString(): String = "Http(url=$url)"
}
