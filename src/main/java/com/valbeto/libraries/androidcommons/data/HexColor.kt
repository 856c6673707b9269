/*
 * Wraps a colour string and declares it a single string for serialization, leaving the conversion
 * to HexColorCompanion.
 */
package com.valbeto.libraries.androidcommons.data

import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor

/** A colour as "#rrggbb" text, read and written as a plain string by [HexColorCompanion]. */
@Serializable(with = HexColorCompanion::class)
data class HexColor(val hex: String) {
    companion object {
        /**
         * A primitive STRING descriptor, so formats see one string, not an object with a hex
         * field.
         */
        val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("HexColor", PrimitiveKind.STRING)
    }
}
