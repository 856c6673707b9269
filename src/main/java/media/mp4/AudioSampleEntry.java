/*
 * Serialises an audio sample entry box as the box header, a fixed 28-byte body and then the child
 * boxes. getSize must stay in step with write: it counts the same 28 bytes plus the children and
 * the header.
 */
package media.mp4;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

import app.codec.ByteCodec;

public final class AudioSampleEntry extends SampleEntry {

    public long sampleRate;

    public int channelCount;

    public int sampleSize;

    public AudioSampleEntry(String fourcc) {
        super(fourcc);
    }

    @Override
    public final void write(FileChannel channel) throws IOException {
        channel.write(header());

        // The 28 bytes are 6 reserved bytes, then 2-byte fields for the data reference index,
        // version and revision, a 4-byte vendor, then 2-byte channel count, sample size,
        // compression id and packet size, and finally a 4-byte sample rate. allocate zero-fills,
        // so the skipped reserved bytes stay zero.
        ByteBuffer buffer = ByteBuffer.allocate(28);
        // skip reserved bytes
        ((Buffer) buffer).position(6);
        ByteCodec.putUint16(buffer, dataReferenceIndex);
        int version = 0;
        ByteCodec.putUint16(buffer, version);
        int revisionLevel = 0;
        ByteCodec.putUint16(buffer, revisionLevel);
        int vendor = 0;
        buffer.putInt(vendor);
        ByteCodec.putUint16(buffer, channelCount);
        ByteCodec.putUint16(buffer, sampleSize);
        int compressionId = 0;
        ByteCodec.putUint16(buffer, compressionId);
        int packetSize = 0;
        ByteCodec.putUint16(buffer, packetSize);
        // 'mlpa' entries store the sample rate unshifted
        int sampleRateFixed32;
        // The shifted form holds only a 16-bit integer part, so rates must be below 65536. For
        // example, 44100 shifted left by 16 is 0xAC440000: negative as an int, but with the right
        // bit pattern.
        if (type.equals("mlpa")) {
            sampleRateFixed32 = (int) sampleRate;
        } else {
            // sample rate as a 16.16 fixed point scalar
            sampleRateFixed32 = (int) sampleRate << 16;
        }
        buffer.putInt(sampleRateFixed32);
        // Casting to Buffer calls the base-class method, so this links on runtimes where
        // ByteBuffer lacks covariant overrides. rewind resets the position to 0 so all 28 bytes
        // are written.
        channel.write((ByteBuffer) ((Buffer) buffer).rewind());

        writeChildren(channel);
    }

    @Override
    public final long getSize() {
        long contentSize = contentSize() + 28;
        // The header is 8 bytes unless content plus 8 reaches 2^32, when it is 16. For example, 72
        // bytes of children give 100 bytes of content and a size of 108.
        return contentSize + ((contentSize + 8) >= 0x100000000L ? 16 : 8);
    }

    @Override
    public final String toString() {
        return "AudioSampleEntry{" +
                "bytesPerSample=0" +
                ", bytesPerFrame=0" +
                ", bytesPerPacket=0" +
                ", samplesPerPacket=0" +
                ", packetSize=0" +
                ", compressionId=0" +
                ", soundVersion=0" +
                ", sampleRate=" + sampleRate +
                ", sampleSize=" + sampleSize +
                ", channelCount=" + channelCount +
                ", boxes=" + boxes +
                '}';
    }
}
