/*
 * Two read-only aliases for CredentialsStrategyTypes values, so rows can ask for fit-center or
 * circle-crop without importing that type.
 */
package imagetransform

import app.transformation.CredentialsStrategyType
import app.transformation.CredentialsStrategyTypes

/** The loader's fixed transformations under the names the rows use. */
object ImageTransformations {
    val fitCenter: CredentialsStrategyType = CredentialsStrategyTypes.FIT_CENTER
    val circleCrop: CredentialsStrategyType = CredentialsStrategyTypes.CIRCLE_CROP
}
