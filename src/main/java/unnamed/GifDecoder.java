/*
 * Parses the structure of a GIF byte array into a LineLayout without decoding pixel data. setData2
 * wraps the bytes in a little-endian ByteBuffer and starts a fresh LineLayout; parseHeader2 then
 * reads the six-byte signature, the logical screen descriptor and the optional global color table,
 * then walks the block stream up to the trailer. A graphic control extension starts a new
 * FrameInfo that the next image descriptor fills, recording where its image data begins and
 * skipping that data. Read helpers report underflow by setting header.status to 1 instead of
 * throwing, and the parse loops stop once status is non-zero. After clear, parseHeader2 throws
 * IllegalStateException until setData2 runs again.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public class GifDecoder {
    /**
     * Holds the current data sub-block; a size byte is unsigned, so 256 bytes cover any sub-block.
     */
    private final byte[] block = new byte[256];
    private int blockSize = 0;
    private ByteBuffer buffer;
    private LineLayout header;

    /**
     * reset runs first so a new header exists for the status write; status 2 marks null input.
     */
    public GifDecoder setData2(byte[] byArray) {
        this.reset();
        if (byArray != null) {
            this.buffer = ByteBuffer.wrap(byArray);
            ((Buffer) this.buffer).rewind();
            // GIF stores its 16-bit fields little-endian, and readShort depends on this byte
            // order.
            this.buffer.order(ByteOrder.LITTLE_ENDIAN);
        } else {
            this.buffer = null;
            this.header.status = 2;
        }
        return this;
    }

    /**
     * Reads n2 RGB triplets and packs each into an opaque ARGB int, e.g. bytes 0x12, 0x34, 0x56
     * give 0xFF123456. The array always has 256 entries, so indexes past n2 read 0 instead of
     * throwing; on underflow the result stays null and status becomes 1.
     */
    private int[] readColorTable(int n2) {
        int[] nArray;
        byte[] byArray = new byte[n2 * 3];
        nArray = null;
        try {
            this.buffer.get(byArray);
            nArray = new int[256];
            int n3 = 0;
            int n4 = 0;
            while (n3 < n2) {
                int n5 = 255 & byArray[n4++];
                int n6 = 255 & byArray[n4++];
                int n7 = 255 & byArray[n4++];
                int n8 = -16777216 | n5 << 16 | n6 << 8 | n7;
                int n9 = n3 + 1;
                nArray[n3] = n8;
                n3 = n9;
            }
        } catch (BufferUnderflowException bufferUnderflowException) {
            this.header.status = 1;
        }
        return nArray;
    }

    /**
     * Reads a length byte and then that many bytes into block, returning the count read; a zero
     * length (a terminator) returns 0, and a short buffer sets status 1 and returns 0.
     */
    private int readBlock() {
        this.blockSize = this.readByte();
        int n2 = 0;
        if (this.blockSize <= 0) return n2;
        try {
            while (n2 < this.blockSize) {
                int n3 = this.blockSize - n2;
                this.buffer.get(this.block, n2, n3);
                n2 += n3;
            }
        } catch (Exception exception) {
            this.header.status = 1;
        }
        return n2;
    }

    /**
     * The first byte is the LZW minimum code size; the compressed data sub-blocks follow it.
     */
    private void skipImageData() {
        this.readByte();
        this.skipSubBlocks();
    }

    /**
     * Each sub-block is a length byte followed by that many bytes. The position is clamped to the
     * limit so truncated data cannot throw here, and because a failed readByte returns 0 the loop
     * also ends at the end of the buffer.
     */
    private void skipSubBlocks() {
        int n2;
        do {
            n2 = this.readByte();
            ((Buffer) this.buffer).position(Math.min(n2 + this.buffer.position(), this.buffer.limit()));
        } while (n2 > 0);
    }

    /**
     * The packed byte carries the local table flag in bit 7, interlacing in bit 6 and the table
     * size in the low three bits as 2^(1+n) entries, e.g. n = 5 gives 64. The frame is added only
     * if nothing failed while reading it.
     */
    private void readBitmap() {
        this.header.currentFrame.x = this.readShort();
        this.header.currentFrame.y = this.readShort();
        this.header.currentFrame.width = this.readShort();
        this.header.currentFrame.height = this.readShort();
        int n2 = this.readByte();
        int n3 = (n2 & 0x80) != 0 ? 1 : 0;
        int n4 = (int)Math.pow(2.0, 1 + (n2 & 7));
        this.header.currentFrame.interlaced = (n2 & 0x40) != 0;
        this.header.currentFrame.localColorTable = n3 != 0 ? this.readColorTable(n4) : null;
        // Records the offset of the LZW code size byte so that pixel data can be found again later
        // without re-parsing.
        this.header.currentFrame.dataPosition = this.buffer.position();
        this.skipImageData();
        if (this.isError()) {
            return;
        }
        // frameCount is kept in step with the frames list.
        LineLayout gifHeader = this.header;
        ++gifHeader.frameCount;
        this.header.frames.add(this.header.currentFrame);
    }

    private boolean isError() {
        return this.header.status != 0;
    }

    private void readLogicalScreen() {
        this.header.width = this.readShort();
        this.header.height = this.readShort();
        int n2 = this.readByte();
        this.header.hasGlobalColorTable = (n2 & 0x80) != 0;
        // 2 << n equals 2^(n+1), the same size rule readBitmap computes with Math.pow.
        this.header.globalColorTableSize = 2 << (n2 & 7);
        this.header.backgroundIndex = this.readByte();
        this.header.pixelAspect = this.readByte();
    }

    /**
     * A sub-block whose first byte is 1 carries a 16-bit little-endian loop count, e.g. block[1] =
     * 0x05 and block[2] = 0x01 give 261; reading continues until a zero-length block or an error.
     */
    private void readNetscapeExtension() {
        do {
            this.readBlock();
            if (this.block[0] != 1) continue;
            int n2 = 255 & this.block[1];
            int n3 = 255 & this.block[2];
            this.header.loopCount = n3 << 8 | n2;
        } while (this.blockSize > 0 && !this.isError());
    }

    /**
     * Only the "GIF" prefix of the six signature bytes is checked; the three version characters
     * are read and ignored.
     */
    private void readHeader() {
        String string = "";
        int n2 = 0;
        while (n2 < 6) {
            string = string + (char)this.readByte();
            ++n2;
        }
        if (!string.startsWith("GIF")) {
            this.header.status = 1;
            return;
        }
        this.readLogicalScreen();
        if (this.header.hasGlobalColorTable && !this.isError()) {
            this.header.globalColorTable = this.readColorTable(this.header.globalColorTableSize);
            if (this.header.globalColorTable != null) {
                // backgroundIndex is an unsigned byte and the table has 256 entries, so this index
                // is always in range.
                this.header.backgroundColor = this.header.globalColorTable[this.header.backgroundIndex];
            }
        }
    }

    /**
     * Dispatches on block introducers: 44 (0x2C) is an image descriptor, 33 (0x21) is an extension
     * and 59 (0x3B) is the trailer. Any other byte, including the 0 that readByte returns on an
     * exhausted buffer, sets status 1 and ends the loop.
     */
    private void readContents() {
        boolean bl = false;
        while (!bl && !this.isError()) {
            switch (this.readByte()) {
                default: {
                    this.header.status = 1;
                    continue;
                }
                case 44: {
                    if (this.header.currentFrame == null) {
                        this.header.currentFrame = new FrameInfo();
                    }
                    this.readBitmap();
                    continue;
                }
                case 59: {
                    bl = true;
                    continue;
                }
                case 33: {
                    String string;
                    switch (this.readByte()) {
                        default: {
                            this.skipSubBlocks();
                            continue;
                        }
                        // 249 is a graphic control extension, 254 a comment and 255 an application
                        // extension; a graphic control always starts a new FrameInfo for the image
                        // that follows.
                        case 249: {
                            this.header.currentFrame = new FrameInfo();
                            this.readGraphicControl();
                            continue;
                        }
                        case 254: {
                            this.skipSubBlocks();
                            continue;
                        }
                        // The first sub-block holds an eight-byte identifier and a three-byte
                        // authentication code, compared here as 11 characters.
                        case 255: {
                            this.readBlock();
                            String string2 = "";
                            int n2 = 0;
                            while (n2 < 11) {
                                string2 = string2 + (char)this.block[n2];
                                ++n2;
                            }
                            boolean bl2 = string2.equals(string = "NETSCAPE2.0");
                            if (bl2) {
                                this.readNetscapeExtension();
                                continue;
                            }
                            this.skipSubBlocks();
                            continue;
                        }
                        // 1 (plain text) has no body, so it falls out of the inner switch to the
                        // sub-block skip below.
                        case 1: 
                    }
                    this.skipSubBlocks();
                    continue;
                }
            }
        }
    }

    /**
     * Skips the block size byte; in the packed byte, bits 2 to 4 hold the disposal method (0
     * becomes 1) and bit 0 the transparency flag. The delay is in hundredths of a second; values
     * below 3 become 10, then times 10 gives milliseconds, e.g. 2 gives 100 and 5 gives 50. The
     * final readByte consumes the block terminator.
     */
    private void readGraphicControl() {
        this.readByte();
        int n2 = this.readByte();
        this.header.currentFrame.disposal = (n2 & 0x1C) >> 2;
        if (this.header.currentFrame.disposal == 0) {
            this.header.currentFrame.disposal = 1;
        }
        boolean bl = (n2 & 1) != 0;
        this.header.currentFrame.transparent = bl;
        int n3 = this.readShort();
        if (n3 < 3) {
            n3 = 10;
        }
        this.header.currentFrame.delay = n3 * 10;
        this.header.currentFrame.transparentIndex = this.readByte();
        this.readByte();
    }

    /**
     * Returns 0 to 255; on failure it returns 0 and sets status 1.
     */
    private int readByte() {
        int n2 = 0;
        try {
            n2 = this.buffer.get() & 0xFF;
        } catch (Exception exception) {
            this.header.status = 1;
        }
        return n2;
    }

    /**
     * Returns the signed 16-bit value in the buffer's little-endian order, or 0 with status 1 on
     * underflow.
     */
    private int readShort() {
        try {
            return this.buffer.getShort();
        } catch (BufferUnderflowException bufferUnderflowException) {
            this.header.status = 1;
            return 0;
        }
    }

    public void clear() {
        this.buffer = null;
        this.header = null;
    }

    /**
     * Zeroing block prevents bytes from an earlier parse from entering the application identifier
     * comparison.
     */
    private void reset() {
        this.buffer = null;
        Arrays.fill(this.block, (byte)0);
        this.header = new LineLayout();
        this.blockSize = 0;
    }

    /**
     * Each stage runs only if the previous one left status at 0, and the same header object is
     * returned in every case so callers inspect its status.
     */
    public LineLayout parseHeader2() {
        if (this.buffer == null) {
            throw new IllegalStateException("You must call setData() before parseHeader()");
        }
        if (this.isError()) {
            return this.header;
        }
        this.readHeader();
        if (this.isError()) {
            return this.header;
        }
        this.readContents();
        if (this.header.frameCount < 0) {
            this.header.status = 1;
        }
        return this.header;
    }
}
