/*
 * Forwards the fragment and bundle unchanged and returns whatever the navigation helper returns.
 */
package app.navigation

import android.os.Bundle
import androidx.fragment.app.Fragment

/** See [navigation.NavigationResults]. */
object NavigationResults {
    fun setNavigationResult(fragment: Fragment, result: Bundle) =
        navigation.NavigationResults.setNavigationResult(fragment, result)
}
