/*
 * Ordinals run from VERY_HIGH at 0 up to VERY_LOW at 4.
 */
package file.download

/** How strongly a video is compressed (config.Configuration.quality), from least to most. */
enum class VideoQuality {
    VERY_HIGH,
    HIGH,
    MEDIUM,
    LOW,
    VERY_LOW,
}
