/*
 * Inflates the picker row without attaching it, so that the RecyclerView can attach it, and keeps
 * the row's root and label.
 */
package app.createpost.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** View binding for layout/row_picker_label.xml (a tag or location row), written by hand. */
class ConfigSink(private val rootView: View, val label: TextView) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): ConfigSink {
            val view = inflater.inflate(R.layout.row_picker_label, parent, false)
            // If the layout had no R.id.label, findViewById would give null and the non-null label
            // parameter would throw here.
            return ConfigSink(view, view.findViewById(R.id.label))
        }
    }
}
