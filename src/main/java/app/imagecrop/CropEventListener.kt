/*
 * Connects the crop fragment's toolbar and crop view to its screen logic: the rotate menu item
 * turns the image, and a finished crop's bitmap goes to the view model to be saved.
 */
package app.imagecrop

import android.graphics.Bitmap
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.canhub.cropper.CropImageView
import com.valbeto.features.post.ui.crop.CropFragment

class CropEventListener(
    private val fragment: CropFragment
) : Toolbar.OnMenuItemClickListener, CropImageView.OnCropImageCompleteListener {


    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_rotate -> {
                fragment.binding!!.cropImageView.rotateImage(-90)
            }

            else -> return false
        }
        // True tells the toolbar the click was handled; items other than rotate return false
        // above.
        return true
    }

    override fun onCropImageComplete(view: CropImageView, result: CropImageView.CropResult) {
        // A crop result without a bitmap is ignored, and nothing is saved for it.
        result.bitmap?.let { map: Bitmap ->
            fragment.viewModel.saveCurrentImage(map)
        }
    }
}
