/*
 * A fun interface, so a Kotlin lambda can serve as the listener.
 */
package app.deeplink

import org.json.JSONObject

/** Receives the params of a Branch session, null when Branch gave none. */
fun interface BranchInitListener {
    fun onReferringParams(referringParams: JSONObject?)
}
