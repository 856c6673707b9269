package app.image

import B1.a_2
import D1.G_2
import S1.g_2
import android.graphics.drawable.Drawable
import app.error.ImageLoadException
import network.ExceptionResult
import network.SuccessResult

class GlideRequestListener(private val callback: (Any) -> Unit) : g_2<Drawable> {
    /**
     * A failure is passed to the callback as an ExceptionResult wrapping ImageLoadException.
     */
    override fun c(element: G_2?, target: T1.c<Drawable>) {
        return callback.invoke(ExceptionResult(ImageLoadException(element)))
    }

    /**
     * A success reports Unit, not the loaded drawable.
     */
    override fun e(resource: Drawable?, model: Any, dataSource: a_2) {
        return callback.invoke(SuccessResult(Unit))
    }
}
