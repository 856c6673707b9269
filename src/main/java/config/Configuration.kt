/*
 * Mutable video output settings. The frame rate, the bitrate and the forced width-height pair may
 * be null.
 */
package config

import file.download.VideoQuality

data class Configuration(
    var quality: VideoQuality,
    var frameRate: Int?,
    var isMinBitrateCheckEnabled: Boolean,
    var videoBitrate: Int?,
    var disableAudio: Boolean,
    var forcedVideoWidthHeight: Pair<Int, Int>? = null,
)
