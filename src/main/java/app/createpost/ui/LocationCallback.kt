/*
 * Lets the location list hand a chosen place back through one call, and the key may be null.
 */
package app.createpost.ui

import app.location.LocationItem

/** The location screen as its list sees it: a chosen place (null: none) goes back under key. */
interface LocationCallback {
    fun navigateBackWithResult(key: String?, data: LocationItem?)
}
