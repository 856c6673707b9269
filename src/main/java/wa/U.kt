/*
 * Turns an optional list of serialization descriptors into an array.
 */
package wa

import kotlinx.serialization.descriptors.SerialDescriptor

object U {
    /**
     * Sharing it is harmless, since an empty array has nothing to change.
     */
    private val EMPTY = arrayOf<SerialDescriptor>()

    /** The list as an array; a null or empty list gives one shared empty array. */
    fun c(list: List<SerialDescriptor>?): Array<SerialDescriptor> =
        if (list.isNullOrEmpty()) EMPTY else list.toTypedArray()
}
