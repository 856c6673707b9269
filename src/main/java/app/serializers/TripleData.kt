package app.serializers

import kotlinx.serialization.KSerializer

/** The serializers of a Triple's parts; its descriptor has the elements first, second and third. */
class TripleData(val first: KSerializer<*>, val second: KSerializer<*>, val third: KSerializer<*>)
