/*
 * Holds an already found card root and its image view; getRoot returns the card, and kind is
 * stored without being read here.
 */
package databinding

import android.view.View
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import com.google.android.material.card.MaterialCardView

/** View binding for layout/row_image_preview.xml (a crop preview row), written by hand; kind is its binding number. */
class ConfigSink(val kind: Int, private val rootView: MaterialCardView, val imageView: ImageView) : ViewBinding {
    override fun getRoot(): View = rootView
}
