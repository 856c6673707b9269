/*
 * Builds a kotlinx.serialization SerialDescriptor from a SerialDescriptorBuilder by copying the
 * builder's element names, descriptors, annotations and optional flags into arrays ordered by
 * element position. The index-based getters read those arrays directly. getElementIndex instead
 * uses a name-to-index map built from the same names array. Equality compares the serial name, the
 * type-parameter descriptors, the element count and each element descriptor's serial name and
 * kind. The hash is computed lazily and then reused.
 */
package app.util.tags

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SealedSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind

@OptIn(SealedSerializationApi::class)
internal class SerialDescriptorElements(
    override val serialName: String,
    override val kind: SerialKind,
    override val elementsCount: Int,
    typeParameters: List<SerialDescriptor>,
    builder: SerialDescriptorBuilder
) : SerialDescriptor, wa.k {

    override val annotations: List<Annotation> = builder.annotations
    private val elementNames: HashSet<String> = HashSet(builder.elementNames)
    internal val elementNamesArray: Array<String> = builder.elementNames.toTypedArray()
    internal val elementDescriptors: Array<SerialDescriptor> =
        wa.U.c(builder.elementDescriptors)
    private val elementAnnotations: Array<List<Annotation>> =
        builder.elementAnnotations.toTypedArray()
    private val elementOptional: BooleanArray = builder.elementOptional.toBooleanArray()
    /**
     * Maps each name to its position. If a name appears twice, associate keeps the later index,
     * while the HashSet above holds that name only once.
     */
    private val elementIndices: Map<String, Int> = elementNamesArray.withIndex().associate { it.value to it.index }
    private val typeParameterDescriptors: Array<SerialDescriptor> =
        wa.U.c(typeParameters)
    /**
     * Computed on the first hashCode call and cached after that; the default lazy mode
     * synchronizes that first computation.
     */
    private val hashCodeLazy: Lazy<Int> = lazy {
        hashCodeImpl(
            typeParameterDescriptors
        )
    }

    override fun b(): Set<String> = elementNames

    override val isNullable: Boolean
        get() = false

    override fun getElementIndex(name: String): Int {
        // -3 marks an unknown element name
        return elementIndices[name] ?: -3
    }

    /**
     * The per-element getters index straight into the arrays, so an index outside 0 until the
     * array size throws ArrayIndexOutOfBoundsException.
     */
    override fun getElementName(index: Int): String = elementNamesArray[index]

    override fun getElementAnnotations(index: Int): List<Annotation> = elementAnnotations[index]

    override fun getElementDescriptor(index: Int): SerialDescriptor = elementDescriptors[index]

    override fun isElementOptional(index: Int): Boolean = elementOptional[index]

    @OptIn(ExperimentalSerializationApi::class)
    override val isInline: Boolean
        get() = false


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SerialDescriptorElements) return false
        if (serialName != other.serialName) return false
        if (!typeParameterDescriptors.contentEquals(other.typeParameterDescriptors)) return false
        if (elementsCount != other.elementsCount) return false
        // Elements are matched by position, and only each element descriptor's serial name and
        // kind are compared; element names, annotations and optional flags are not.
        for (index in 0 until elementsCount) {
            if (getElementDescriptor(index).serialName != other.getElementDescriptor(index).serialName) return false
            if (getElementDescriptor(index).kind != other.getElementDescriptor(index).kind) return false
        }
        return true
    }

    override fun hashCode(): Int = hashCodeLazy.value

    /**
     * Example: serial name Point with elements x and y of kotlin.Int gives "Point(x: kotlin.Int,
     * y: kotlin.Int)", and zero elements give "Point()".
     */
    override fun toString(): String = (0 until elementsCount)
        .joinToString(prefix = "$serialName(", postfix = ")", separator = ", ") { i ->
            describeElement(i)
        }

    private fun describeElement(index: Int): String =
        elementNamesArray[index] + ": " + elementDescriptors[index].serialName
}
