package utf8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.fail;

import errors.InvalidDataException;
import java.nio.ByteBuffer;
import org.junit.Test;

public class Utf8Test {
    @Test
    public void decodesValidTextAndLeavesTheBufferWhereItWas() throws Exception {
        ByteBuffer buffer = ByteBuffer.wrap(Utf8.encode("h\u00e9llo \u20ac"));
        assertEquals("h\u00e9llo \u20ac", Utf8.decode(buffer));
        assertEquals(0, buffer.position());
        assertArrayEquals(new byte[] {(byte) 0xC3, (byte) 0xA9}, Utf8.encode("\u00e9"));
    }

    @Test
    public void malformedBytesAreReportedNotReplaced() {
        try {
            Utf8.decode(ByteBuffer.wrap(new byte[] {'a', (byte) 0xC3, (byte) 0x28}));
            fail("malformed UTF-8 was accepted");
        } catch (InvalidDataException e) {
            assertEquals(1007, e.getCloseCode());
        }
    }
}
