/*
 * Base for screens that gives subclasses three final helpers. One goes up in the navigation graph,
 * one shows a long toast, and one navigates by NavDirections. That last helper first checks that
 * the current destination has the action, and logs an error instead of throwing when it does not.
 */
package app.screen;

import kotlin.Unit;

import android.os.Bundle;

import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavDirections;
import androidx.navigation.fragment.FragmentKt;

import app.logging.Logger;

public abstract class BaseFragment extends Fragment {
   // Back to the previous destination of this fragment's graph (the toolbar's up arrow).
   public final boolean navigateUp() {
      // Returns the NavController's own result, which is false when there was nothing to go up to.
      return FragmentKt.findNavController(this).navigateUp();
   }

   // A short message over the screen, such as a failed load's reason.
   public final void showMessage(String message) {
      // requireContext throws IllegalStateException when the fragment is not attached, so this
      // works only while it is.
      Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show();
   }

   // Navigates only when the current destination knows the action; otherwise the failure is logged.
   public final void navigateSafely(NavDirections directions) {
      NavController controller = FragmentKt.findNavController(this);
      NavDestination currentDestination = controller.getCurrentDestination();
      Unit result;
      // The check comes first because NavController.navigate throws IllegalArgumentException for
      // an action it cannot resolve. A null current destination also counts as a failure.
      if (currentDestination != null && currentDestination.getAction(directions.getActionId()) != null) {
         controller.navigate(directions);
         result = Unit.INSTANCE;
      } else {
         result = null;
      }
      if (result == null) {
         NavDestination messageDestination = controller.getCurrentDestination();
         int actionId = directions.getActionId();
         Bundle arguments = directions.getArguments();
         String message = "navigate does not found navigation current destination -> " + messageDestination
               + ", action Id -> " + actionId + " , destination arguments -> " + arguments + " , destination -> "
               + directions;
         NavDestination exceptionDestination = controller.getCurrentDestination();
         int exceptionActionId = directions.getActionId();
         Bundle exceptionArguments = directions.getArguments();
         String exceptionMessage = "navigate does not found navigation current destination -> " + exceptionDestination
               + ", action Id -> " + exceptionActionId + " , destination arguments -> " + exceptionArguments
               + " , destination -> " + directions;
         // The exception is only built to carry a stack trace into the log and is not thrown here,
         // so the caller carries on without navigating.
         Logger.logError("navigation_exception", message, new IllegalArgumentException(exceptionMessage));
      }
   }
}
