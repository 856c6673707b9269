/*
 * Carries a screen's context and info into its graph; each provideImageLoader call builds a new
 * loader on that context.
 */
package wiring

import android.content.Context
import app.image.DefaultImageLoader
import app.image.ImageLoader
import app.screen.ScreenInfo

/** What a screen's graph takes from the screen itself: its context, its name and where it was opened from. */
class ScreenModule(val context: Context, val screenInfo: ScreenInfo) {
    fun provideImageLoader(): ImageLoader = DefaultImageLoader(context)
}
