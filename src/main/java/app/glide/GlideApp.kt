/*
 * Returns Glide's request manager for a view, cast to AppRequestManager; a manager of any other
 * type throws ClassCastException.
 */
package app.glide

import android.view.View
import app.image.AppRequestManager
import com.bumptech.glide.Glide

/**
 * Entry to Glide for the app's loads. Glide builds its request managers through the app's module
 * (GeneratedAppGlideModuleImpl), so each one is an AppRequestManager.
 */
object GlideApp {
    fun with(view: View): AppRequestManager = Glide.with(view) as AppRequestManager
}
