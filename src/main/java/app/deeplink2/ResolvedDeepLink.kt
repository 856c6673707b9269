/*
 * Pairs a DeeplinkIntent with whether the link came from outside the app.
 */
package app.deeplink2

import app.deeplink.DeeplinkIntent

internal data class ResolvedDeepLink(
    val openable: DeeplinkIntent,
    val isFromOutsideApp: Boolean,
)
