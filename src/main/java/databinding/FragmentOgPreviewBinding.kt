/*
 * Binds the OG preview sheet's close button and its three texts from an already inflated root.
 */
package databinding

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.valbeto.features.post.R

/** The OG preview sheet's views (fragment_og_preview.xml). */
class FragmentOgPreviewBinding(
    private val rootView: View,
    val closeButton: ImageButton,
    val tvHeadline: TextView,
    val tvDescription: TextView,
    val tvComment: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * Looks each view up once by id under root. The arguments must keep the constructor's
         * order, since the three TextViews would accept one another's ids.
         */
        fun bind(root: View) = FragmentOgPreviewBinding(
            root,
            root.findViewById(R.id.closeButton),
            root.findViewById(R.id.tvHeadline),
            root.findViewById(R.id.tvDescription),
            root.findViewById(R.id.tvComment),
        )
    }
}
