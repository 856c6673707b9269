/*
 * A navigation listener with an empty callback, so attaching it to a NavController leaves
 * navigation unchanged.
 */
package appupdate

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination

class DestinationChangeListener : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(
        controller: NavController, destination: NavDestination, arguments: Bundle?
    ) {
        // Destination changes need no handling here
    }

}
