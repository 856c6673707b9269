package app.image

import android.graphics.drawable.Drawable
import app.error.ImageLoadException
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import network.ExceptionResult
import network.SuccessResult

class GlideRequestListener(private val callback: (Any) -> Unit) : RequestListener<Drawable> {
    /**
     * A failure is passed to the callback as an ExceptionResult wrapping ImageLoadException.
     * Returning false lets Glide show the error drawable.
     */
    override fun onLoadFailed(element: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        callback.invoke(ExceptionResult(ImageLoadException(element)))
        return false
    }

    /**
     * A success reports Unit, not the loaded drawable.
     */
    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        callback.invoke(SuccessResult(Unit))
        return false
    }
}
