/*
 * Turns each credentials strategy type into a new Glide bitmap Transformation. The four fixed
 * constants become Glide's matching crop or fit, and a RoundedCorners step passes its own radius
 * to Glide's RoundedCorners. Any other value throws IllegalArgumentException, so a new strategy
 * type needs its own branch here.
 */
package app.mapping

import android.graphics.Bitmap
import app.image.transform.RoundedCorners
import app.transformation.CredentialsStrategyType
import app.transformation.CredentialsStrategyTypes
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter

/** Glide's transformation for this step; used where several steps are applied together. */
fun CredentialsStrategyType.createStrategy(): Transformation<Bitmap> = when (this) {
    CredentialsStrategyTypes.CENTER_CROP -> CenterCrop()
    CredentialsStrategyTypes.FIT_CENTER -> FitCenter()
    CredentialsStrategyTypes.CIRCLE_CROP -> CircleCrop()
    CredentialsStrategyTypes.CENTER_INSIDE -> CenterInside()
    is RoundedCorners -> com.bumptech.glide.load.resource.bitmap.RoundedCorners(radius)
    else -> throw IllegalArgumentException("No transformation for $this")
}
