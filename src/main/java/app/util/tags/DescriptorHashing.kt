/*
 * Computes a descriptor hash with the 31-multiplier scheme. Element names and element kinds are
 * folded into two separate running hashes, which are then mixed into the result.
 */
package app.util.tags

import kotlinx.serialization.descriptors.SerialDescriptor

/**
 * Hashes what SerialDescriptorElements.equals compares: the serial name, the type parameters and
 * each element descriptor's serial name and kind.
 */
internal fun SerialDescriptor.hashCodeImpl(typeParams: Array<SerialDescriptor>): Int {
    var result = serialName.hashCode()
    result = 31 * result + typeParams.contentHashCode()
    // Both start at 1, so a descriptor with no elements still mixes in 1 for each.
    var names = 1
    var kinds = 1
    for (index in 0 until elementsCount) {
        val element = getElementDescriptor(index)
        names = 31 * names + element.serialName.hashCode()
        kinds = 31 * kinds + element.kind.hashCode()
    }
    result = 31 * result + names
    return 31 * result + kinds
}
