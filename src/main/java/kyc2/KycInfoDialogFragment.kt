/*
 * Shows the KYC result dialog and leaves the KYC screen when it closes. onCreateView inflates the
 * layout, checks five required child views in a fixed order and builds the binding, throwing with
 * the resource name of the first missing view. onViewCreated then attaches dismiss listeners to
 * two bound views, and onDismiss navigates up, so every route that dismisses the dialog also pops
 * the screen. The binding exists only between onCreateView and onDestroyView.
 */
package kyc2

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import app.state.DaggerComponent
import com.google.android.material.button.MaterialButton
import androidx.fragment.app.DialogFragment

class KycInfoDialogFragment : DialogFragment() {
    /**
     * Null before onCreateView and after onDestroyView; onViewCreated dereferences it with !!, so
     * it relies on onCreateView having set it first.
     */
    var binding: DaggerComponent? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_kyc_success_and_updation_dialog, container, false)
        // Tracks the id of the next required view so a missing one can be reported
        var missingId = 2131296392
        // missingId advances only after the previous view is found; for example, a found button
        // with a missing close icon leaves missingId at 2131296640, the close icon's id.
        val button = ViewBindings.findChildViewById<MaterialButton>(view, 2131296392)
        if (button != null) {
            missingId = 2131296640
            val closeIcon = ViewBindings.findChildViewById<ImageView>(view, 2131296640)
            if (closeIcon != null) {
                missingId = 2131296650
                // The last three views are only checked for presence; none of them is passed into
                // the binding.
                if (ViewBindings.findChildViewById<ImageView>(view, 2131296650) != null) {
                    missingId = 2131297061
                    if (ViewBindings.findChildViewById<TextView>(view, 2131297061) != null) {
                        missingId = 2131297068
                        if (ViewBindings.findChildViewById<TextView>(view, 2131297068) != null) {
                            val layout = view as ConstraintLayout
                            binding = DaggerComponent(layout, button, 8, closeIcon)
                            return layout
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding drops references to the destroyed view tree.
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Dismissing by any route leaves the KYC screen, so the close and done buttons only dismiss.
        findNavController().navigateUp()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both listeners only call dismiss, leaving navigation up to onDismiss.
        super.onViewCreated(view, savedInstanceState)
        (binding!!.secondView as ImageView).setOnClickListener(DismissClickListener(this, 0))
        (binding!!.firstView as MaterialButton).setOnClickListener(DismissClickListener(this, 1))
    }
}
