/*
 * Collects element data into four parallel lists, one entry per element call, so a single index
 * addresses an element's name, descriptor, annotations and optional flag.
 */
package app.util.tags

import kotlinx.serialization.descriptors.SerialDescriptor

/**
 * What a descriptor's element block fills in: its elements in order (name, descriptor,
 * annotations, optional) and the descriptor's own annotations. SerialDescriptorElements is built
 * from it.
 */
class SerialDescriptorBuilder(val serialName: String) {
    var annotations: List<Annotation> = emptyList()
    val elementNames: MutableList<String> = ArrayList()
    /**
     * Tracks the names already added, so the duplicate check is a set lookup rather than a list
     * scan.
     */
    private val uniqueNames: MutableSet<String> = HashSet()
    val elementDescriptors: MutableList<SerialDescriptor> = ArrayList()
    val elementAnnotations: MutableList<List<Annotation>> = ArrayList()
    val elementOptional: MutableList<Boolean> = ArrayList()

    /** The call order gives the element indices; a name may be used once. */
    fun element(
        elementName: String,
        descriptor: SerialDescriptor,
        annotations: List<Annotation> = emptyList(),
        isOptional: Boolean = false,
    ) {
        // The check runs first, so a duplicate name throws IllegalArgumentException before any
        // list grows, and the four lists keep the same length.
        require(uniqueNames.add(elementName)) { "Element with name '$elementName' is already registered in $serialName" }
        elementNames += elementName
        elementDescriptors += descriptor
        elementAnnotations += annotations
        elementOptional += isOptional
    }
}
