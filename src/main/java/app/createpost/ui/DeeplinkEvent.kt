package app.createpost.ui

import android.content.Context

/**
 * A dialog action that opens a link: [mapper] starts it from the context it is given, and throws
 * ActivityNotFoundException when nothing handles the link.
 */
class DeeplinkEvent(val mapper: (Context) -> Unit)
