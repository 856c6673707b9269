/*
 * Names the fixed image transformations. CENTER_CROP hands back the shared CenterCrop object,
 * while the other three are singletons declared here.
 */
package app.transformation

import app.image.transform.CenterCrop

/** The fixed transformations, each with its own call on the request options. */
object CredentialsStrategyTypes {
    val CENTER_CROP: CredentialsStrategyType get() = CenterCrop

    object FIT_CENTER : CredentialsStrategyType()

    object CIRCLE_CROP : CredentialsStrategyType()

    object CENTER_INSIDE : CredentialsStrategyType()
}
