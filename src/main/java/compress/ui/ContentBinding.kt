/*
 * Holds the compress screen's root, progress bar, toolbar and preview image, together with the
 * number the screen gave it. getRoot() returns the stored root view.
 */
package compress.ui

import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.MaterialToolbar

/**
 * View binding for layout/fragment_video_compress.xml, written by hand; layout is the number the
 * screen gives its layout's binding (5: the compress screen).
 */
class ContentBinding(
    private val rootView: View,
    val progressBar: ProgressBar,
    val toolbar: MaterialToolbar,
    val videoPreview: AppCompatImageView,
    val layout: Int,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
