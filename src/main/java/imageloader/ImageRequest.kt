/*
 * Gives the image options, size and loader types shorter local names. The factory function fills
 * ImageOptions' transformations and size by parameter name.
 */
package imageloader

import app.image.ImageOptions
import app.transformation.CredentialsStrategyType

/** The rows' name for the image loader's options (app.image). */
typealias ImageRequest = ImageOptions

typealias ImageSize = app.image.ImageSize

/** The Glide-backed loader (app.image.DefaultImageLoader). */
typealias GlideImageLoader = app.image.DefaultImageLoader

fun ImageRequest(transformations: List<CredentialsStrategyType>, imageSize: ImageSize): ImageRequest =
    ImageOptions(transformations = transformations, size = imageSize)
