/*
 * Writes numbers into a ByteBuffer in big-endian order and measures strings as UTF-8.
 */
package app.codec;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/** Big-endian field writers of the MP4 boxes. */
public final class ByteCodec {

    private ByteCodec() {
    }

    /** The low 16 bits of value, high byte first. */
    public static void putUint16(ByteBuffer buffer, int value) {
        // The bytes are put one at a time, so the order is high byte first whatever the buffer's
        // own order. For 0x1234 the buffer gets 0x12 and then 0x34.
        buffer.put((byte) ((value >>> 8) & 0xff));
        buffer.put((byte) (value & 0xff));
    }

    /** A 16.16 fixed-point number: 72.0 is 0x00480000. */
    public static void putFixed16_16(ByteBuffer buffer, double value) {
        // putInt follows the buffer's byte order, which is big-endian by default, and the cast
        // drops any fraction below 1/65536 instead of rounding it.
        buffer.putInt((int) (value * 65536));
    }

    /**
     * Encodes the whole string to count its bytes, so a character such as é counts as 2.
     */
    public static int utf8Length(String text) {
        return toUtf8Bytes(text).length;
    }

    public static byte[] toUtf8Bytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
