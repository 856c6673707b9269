/*
 * Serialises a visual sample entry box as the header, a fixed 78-byte body and the child boxes;
 * getSize counts the same parts. The constructor defaults are 72 for both resolutions, one frame,
 * an empty compressor name and a depth of 24, while SampleEntry starts dataReferenceIndex at 1.
 */
package media.mp4;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

import app.codec.ByteCodec;

public final class VisualSampleEntry extends SampleEntry {

    public int width;
    public int height;
    // fixed point 16.16; default 72 pixels/inch
    public double horizontalResolution;
    // fixed point 16.16; default 72 pixels/inch
    public double verticalResolution;
    public int frameCount;
    public String compressorName;
    public int depth;
    public final long[] predefined = new long[3];

    public VisualSampleEntry(String fourcc) {
        super(fourcc);
        horizontalResolution = 72;
        verticalResolution = 72;
        frameCount = 1;
        compressorName = "";
        depth = 24;
    }

    @Override
    public final void write(FileChannel channel) throws IOException {
        channel.write(header());

        // The 78 bytes are 6 reserved, 2-byte index, pre-defined and reserved fields, three 4-byte
        // pre-defined words, 2-byte width and height, two 4-byte resolutions, 4 reserved bytes, a
        // 2-byte frame count, a 32-byte name field, a 2-byte depth and a final 2-byte pre-defined
        // value.
        ByteBuffer buffer = ByteBuffer.allocate(78);
        // skip reserved bytes
        ((Buffer) buffer).position(6);
        ByteCodec.putUint16(buffer, dataReferenceIndex);
        // assign placeholder
        int predefined2octets = 0;
        ByteCodec.putUint16(buffer, predefined2octets);
        // assign placeholder
        int reserved2octets = 0;
        ByteCodec.putUint16(buffer, reserved2octets);
        for (long predefined4octets : predefined) {
            // Each long is narrowed to its low 32 bits.
            buffer.putInt((int) predefined4octets);
        }
        ByteCodec.putUint16(buffer, width);
        ByteCodec.putUint16(buffer, height);
        ByteCodec.putFixed16_16(buffer, horizontalResolution);
        ByteCodec.putFixed16_16(buffer, verticalResolution);
        // assign placeholder
        int reserved4octets = 0;
        buffer.putInt(reserved4octets);
        ByteCodec.putUint16(buffer, frameCount);
        // The name field is one length byte, then the text, then zero padding up to 31 bytes. A
        // 10-byte UTF-8 name gets 21 padding bytes, and a name over 31 bytes makes a later put
        // overflow the 78-byte buffer.
        buffer.put((byte) (ByteCodec.utf8Length(compressorName) & 0xff));
        buffer.put(ByteCodec.toUtf8Bytes(compressorName));
        int i = ByteCodec.utf8Length(compressorName);
        while (i < 31) {
            i++;
            buffer.put((byte) 0x0);
        }
        ByteCodec.putUint16(buffer, depth);
        // assign placeholder
        int predefined = 65535;
        ByteCodec.putUint16(buffer, predefined);
        channel.write((ByteBuffer) ((Buffer) buffer).rewind());

        writeChildren(channel);
    }

    @Override
    public final long getSize() {
        long contentSize = contentSize();
        // As in other boxes, the header is 16 bytes once content plus 78 plus an 8-byte header
        // reaches 2^32, and 8 bytes otherwise.
        return contentSize + 78 + ((contentSize + 78 + 8) >=
                0x100000000L ? 16 : 8);
    }
}
