package app.image.transform

import app.transformation.CredentialsStrategyType

/** Scales the image to fill the view and crops what falls outside. */
object CenterCrop : CredentialsStrategyType()
