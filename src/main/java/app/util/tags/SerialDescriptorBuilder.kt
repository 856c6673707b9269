package app.util.tags

/**
 * The builder that buildClassSerialDescriptor hands to its element block.
 */
typealias SerialDescriptorBuilder = kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
