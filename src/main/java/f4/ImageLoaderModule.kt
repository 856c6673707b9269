package f4

import android.content.Context

/** The image loader's part of a screen's graph: the application context the loader is built on. */
class ImageLoaderModule(val context: Context)
