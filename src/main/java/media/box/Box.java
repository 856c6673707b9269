/*
 * Base for MP4 boxes written to a FileChannel. Subclasses give their size and write themselves,
 * while the base builds the size-and-type header and sums and writes the child boxes in list
 * order.
 */
package media.box;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * An MP4 box that holds child boxes: a header (size and four-character type) and its own body,
 * then the children in order.
 */
public abstract class Box {

    public final String type;

    public final List<Box> boxes = new ArrayList<>();

    public Box(String type) {
        this.type = type;
    }

    public abstract void write(FileChannel channel) throws IOException;

    /** The whole box in bytes, header included. */
    public abstract long getSize();

    /** What the children take, headers included. */
    public long contentSize() {
        long size = 0;
        for (Box box : boxes) {
            // Sizes are added as long, so a sum past 2^31 does not wrap.
            size += box.getSize();
        }
        return size;
    }

    public void writeChildren(FileChannel channel) throws IOException {
        for (Box box : boxes) {
            box.write(channel);
        }
    }

    /**
     * 32-bit size and type; a box of 2^32 bytes or more says size 1 and puts its size in 64 bits
     * after the type.
     */
    public ByteBuffer header() {
        long size = getSize();
        // Example: a size of 4,294,967,296 needs the 16-byte header, while 4,294,967,295 still
        // fits in the 32-bit field.
        boolean large = size >= 0x100000000L;
        ByteBuffer buffer = ByteBuffer.allocate(large ? 16 : 8);
        buffer.putInt(large ? 1 : (int) size);
        // Only the type's first four bytes are written; a type shorter than four bytes throws
        // IndexOutOfBoundsException.
        buffer.put(type.getBytes(StandardCharsets.ISO_8859_1), 0, 4);
        if (large) {
            buffer.putLong(size);
        }
        ((Buffer) buffer).rewind();
        return buffer;
    }
}
