/*
 * Holds the crop screen's views so callers reach the next button, the cropper, the list and the
 * toolbar without lookups; it builds nothing itself, so the caller finds each view and passes it
 * in.
 */
package Aa

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.canhub.cropper.CropImageView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton

/**
 * View binding for layout/fragment_crop.xml, written by hand; layout is the number the screen
 * gives its layout's binding (2: the crop screen).
 */
class PayoutBinding(
    private val rootView: View,
    val nextButton: MaterialButton,
    val cropImageView: CropImageView,
    val recyclerView: RecyclerView,
    val toolbar: MaterialToolbar,
    val layout: Int,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
