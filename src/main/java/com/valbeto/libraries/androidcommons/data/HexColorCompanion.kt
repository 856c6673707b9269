/*
 * Reads and writes HexColor as a plain string, tidying the text when decoding.
 */
package com.valbeto.libraries.androidcommons.data

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object HexColorCompanion : KSerializer<HexColor> {
    override fun deserialize(decoder: Decoder): HexColor {
        val hex = decoder.decodeString()
        // An empty string falls back to the fixed colour #888888 instead of failing.
        if (hex.isEmpty()) {
            return HexColor("#888888")
        }
        // Adds a missing leading '#', so "ff0000" becomes "#ff0000"; length and digits are not
        // checked.
        val validHex =
            if (hex[0] == '#') {
                hex
            } else {
                "#$hex"
            }
        return HexColor(validHex)
    }

    override val descriptor: SerialDescriptor
        get() = HexColor.descriptor

    override fun serialize(
        encoder: Encoder,
        value: HexColor,
    ) {
        // Writes hex exactly as stored, without the tidying done on decode.
        encoder.encodeString(value.hex)
    }
}
