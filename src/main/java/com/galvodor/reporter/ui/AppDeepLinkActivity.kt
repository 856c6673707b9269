package com.galvodor.reporter.ui

import android.content.Intent
import app.deeplink2.DeepLinkActivity

/**
 * The activity the system opens for the app's links (web pages, app links, shared links, and the
 * app's own links handed to it): it resolves the link and opens its screen in MainActivity.
 */
class AppDeepLinkActivity : DeepLinkActivity() {
    // A link from outside carries nothing to unpack; it is resolved as it came.
    override fun resolveIntent(intent: Intent?): Intent? = intent
}
