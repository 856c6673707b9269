package app.serializers

/** An enum's serializer data: the annotations of the enum class, which its descriptor carries. */
class EnumDescriptorHolder(val annotations: List<Annotation>)
