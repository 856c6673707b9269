/*
 * Converts between bytes and Strings as UTF-8. decode reads a ByteBuffer strictly and returns the
 * buffer to its starting position. encode turns a String into a byte array.
 */
package utf8;

import errors.InvalidDataException;

import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;

/**
 * Strict UTF-8 conversion: malformed or unmappable input is reported instead of replaced.
 */
public abstract class Utf8 {
    /**
     * Shared by both decoder settings, so malformed and unmappable input both raise an exception.
     */
    public static final CodingErrorAction reportAction = CodingErrorAction.REPORT;

    public static String decode(ByteBuffer byteBuffer) throws InvalidDataException {
        // A new decoder is made on each call, because CharsetDecoder instances keep state and must
        // not be shared across threads.
        CharsetDecoder charsetDecoder = Charset.forName("UTF8").newDecoder();
        charsetDecoder.onMalformedInput(reportAction);
        charsetDecoder.onUnmappableCharacter(reportAction);
        try {
            ((Buffer) byteBuffer).mark();
            String string = charsetDecoder.decode(byteBuffer).toString();
            ((Buffer) byteBuffer).reset();
            return string;
        } catch (CharacterCodingException e) {
            // Decoding errors are rethrown as InvalidDataException with code 1007, keeping the
            // original exception as the cause.
            throw new InvalidDataException(1007, (Throwable) e);
        }
    }

    public static byte[] encode(String str) {
        try {
            // The checked UnsupportedEncodingException is wrapped in an unchecked
            // RuntimeException, so encode declares no throws clause.
            return str.getBytes("UTF8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }
}
