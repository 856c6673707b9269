package app.media.model

import android.net.Uri

data class VideoMetadata(
    val uri: Uri,
    val isPortrait: Boolean,
    val duration: Long,
    val ratio: Double,
) {
    /**
     * Inclusive range, so a 16:9 ratio of about 1.78 counts as widescreen.
     */
    val isWidescreen: Boolean get() = ratio in 1.7..1.9

    // The rejected-video list (ErrorListAdapter) asks it as a call.
    @JvmName("widescreen")
    fun isWidescreen(): Boolean = isWidescreen
}
