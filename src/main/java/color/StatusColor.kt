package color

import kotlinx.serialization.Serializable

/** Colour hint the server may send with a KYC status; no screen reads its fields. */
@Serializable
class StatusColor
