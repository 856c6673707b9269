package extensions

import android.os.Bundle
import androidx.fragment.app.Fragment
import navigation.NavigationResults

/** Leaves result for the screen below this one; the caller then navigates up. */
fun Fragment.navigateBack(result: Bundle) = NavigationResults.setNavigationResult(this, result)
