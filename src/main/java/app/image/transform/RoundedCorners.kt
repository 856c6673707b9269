package app.image.transform

import app.transformation.CredentialsStrategyType

/** Rounds the corners with radius pixels. */
data class RoundedCorners(val radius: Int) : CredentialsStrategyType()
