/*
 * Passes a Bundle between screens under one fixed key in the Navigation component's
 * SavedStateHandle. The setter writes into the previous back stack entry and the getter and
 * clearer use the current one, so a value set before navigateUp is read by the screen that comes
 * back.
 */
package navigation

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

/**
 * A screen's result for the screen below it on the back stack: set before navigating up, read
 * and cleared by the screen that gets it back.
 */
object NavigationResults {

    private const val KEY = "navigation_result"

    fun setNavigationResult(fragment: Fragment, result: Bundle) {
        // When there is no previous entry, as at the start of the graph, the result is silently
        // dropped.
        fragment.findNavController().previousBackStackEntry?.savedStateHandle?.set(KEY, result)
    }

    /**
     * Returns null before any result is set and again after it has been cleared.
     */
    fun getNavigationResult(fragment: Fragment): Bundle? =
        fragment.findNavController().currentBackStackEntry?.savedStateHandle?.get<Bundle>(KEY)

    /** Removes result so that it is handled once. */
    fun clearNavigationResult(fragment: Fragment, result: Bundle) {
        fragment.findNavController().currentBackStackEntry?.savedStateHandle?.remove<Bundle>(KEY)
    }

    /** The label of the screen this one was opened from, if it was opened from one. */
    fun screenSource(fragment: Fragment): String? =
        fragment.findNavController().previousBackStackEntry?.destination?.label?.toString()
}

/** This screen's result for the screen below it (see [NavigationResults.setNavigationResult]). */
fun Fragment.setNavigationResult(result: Bundle) = NavigationResults.setNavigationResult(this, result)
