/*
 * Carries the display settings for one image load. Callers set only the placeholder,
 * transformations and size; every other property is fixed at its declared default, so two
 * instances are equal exactly when those three constructor values are equal. RepositoryScope turns
 * an instance into Glide RequestOptions, and DefaultImageLoader reads size and thumbSize to build
 * sized URLs.
 */
package app.image

import android.graphics.drawable.Drawable
import app.transformation.CredentialsStrategyType

class ImageOptions(
    val placeholder: Drawable? = null,
    val transformations: List<CredentialsStrategyType>,
    val size: ImageSize
) {
    val error: Int = 0
    val sizeMultiplier: Float = 1.0f
    val diskCacheStrategy: CacheStrategy = CacheStrategy.AUTOMATIC
    val priority: LoadPriority = LoadPriority.NORMAL
    /**
     * Width 128 and height 0, so a thumbnail URL gets only w=128 and its height is left to the
     * source.
     */
    val thumbSize: ImageSize = defaultThumbSize
    /**
     * DEFAULT lets sizeMultiplier apply in toRequestOptions; ORIGINAL would replace it with
     * Glide's original-size override.
     */
    val imageTarget: ResourceMode = ResourceMode.DEFAULT
    val fallbackDrawable: Drawable? = null

    val skipMemoryCache: Boolean = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageOptions) return false

        if (placeholder != other.placeholder) return false
        if (error != other.error) return false
        // Float.compareTo, unlike ==, treats NaN as equal to itself, which matches Float.hashCode
        // below.
        if (sizeMultiplier.compareTo(other.sizeMultiplier) != 0) return false
        if (diskCacheStrategy != other.diskCacheStrategy) return false
        if (priority != other.priority) return false
        if (transformations != other.transformations) return false
        if (size != other.size) return false
        if (thumbSize != other.thumbSize) return false
        if (imageTarget != other.imageTarget) return false
        if (fallbackDrawable != other.fallbackDrawable) return false
        if (skipMemoryCache != other.skipMemoryCache) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines every field compared in equals with the usual 31 multiplier, counting a null
        // drawable as 0.
        var result = placeholder?.hashCode() ?: 0
        result = 31 * result + error
        result = 31 * result + sizeMultiplier.hashCode()
        result = 31 * result + diskCacheStrategy.hashCode()
        result = 31 * result + priority.hashCode()
        result = 31 * result + transformations.hashCode()
        result = 31 * result + size.hashCode()
        result = 31 * result + thumbSize.hashCode()
        result = 31 * result + imageTarget.hashCode()
        result = 31 * result + (fallbackDrawable?.hashCode() ?: 0)
        result = 31 * result + skipMemoryCache.hashCode()
        return result
    }

    override fun toString(): String {
        return "ImageOptions(" +
            "placeholder=$placeholder, " +
            "error=$error, " +
            "sizeMultiplier=$sizeMultiplier, " +
            "diskCacheStrategy=$diskCacheStrategy, " +
            "priority=$priority, " +
            "transformations=$transformations, " +
            "size=$size, " +
            "thumbSize=$thumbSize, " +
            "imageTarget=$imageTarget, " +
            "fallbackDrawable=$fallbackDrawable, " +
            "skipMemoryCache=$skipMemoryCache)"
    }

    companion object {
        val defaultThumbSize: ImageSize = ImageSize(128, 0)
    }
}
