package deeplink

/** The referral screens' name for a filled-in app link. */
typealias DeeplinkIntent = app.deeplink.DeeplinkIntent
