/*
 * Holds the settings of one block: offset, type and mode characters, length, count, attribute and
 * up to two byte arrays. Every configure variant sets type and mode, and sets the offset only when
 * it is zero or more. The variants differ in which of length, count, attribute and the arrays they
 * fill. Getters hand back the stored arrays themselves, not copies.
 */
package com.selmelor.archive;

/*
 * class for one block of data
 */
public class DataBlock {

    byte[] lowBytes;
    byte[] highBytes;
    char type = '*';
    int offset = 0;
    char mode = 'R';
    int length = 0;
    int count = 0;
    byte attribute = 60;

    public DataBlock() {
    }

    public final int getLength() {
        return length;
    }

    /**
     * A negative offset keeps the previous one, which starts at 0. Length, count and the arrays
     * are left as they were.
     */
    public void configure(int offset, char type, char mode) {
        if (offset >= 0)
            this.offset = offset;
        this.type = type;
        this.mode = mode;
    }

    public void configureWithByte(int offset, char type, char mode, byte attribute) {
        if (offset >= 0)
            this.offset = offset;
        this.type = type;
        this.mode = mode;
        this.attribute = attribute;
    }

    /**
     * Sets length directly without allocating any array, so arrays from an earlier call remain.
     */
    public void configureWithValue(int offset, char type, char mode, int value) {
        if (offset >= 0)
            this.offset = offset;
        this.type = type;
        this.mode = mode;
        length = value;
    }

    /**
     * Splits each int into 4 bytes, low byte first. For example, low = 0x12345678 gives lowBytes
     * {0x78, 0x56, 0x34, 0x12}. length and count both end at 4.
     */
    public void configureWithPair(int offset, char type, char mode, int low, int high) {
        if (offset >= 0)
            this.offset = offset;
        this.type = type;
        this.mode = mode;
        length = 0;

        // Store both values as 4-byte little-endian arrays
        length = count = 4;
        lowBytes = new byte[4];
        highBytes = new byte[4];
        for (int i = 0; i < 4; i++) {
            lowBytes[i] = (byte) ((low >> (i * 8)) & 0xff);
            highBytes[i] = (byte) ((high >> (i * 8)) & 0xff);
        }
    }

    /**
     * Copies data only when size is from 1 to 1023, and data must then hold at least size bytes.
     * Otherwise length stays 0 and lowBytes keeps any earlier array.
     */
    public void configureWithData(int offset, char type, char mode, byte[] data, int size) {
        if (offset >= 0)
            this.offset = offset;
        this.type = type;
        this.mode = mode;
        length = 0;
        if (size > 0 && size < 1024) {
            lowBytes = new byte[size];
            length = size;
            for (int j = 0; j < size; j++) lowBytes[j] = data[j];
        }
    }

    /**
     * Performs the same steps as configureWithPair.
     */
    public void configureAlt(int offset, char type, char mode, int low, int high) {
        if (offset >= 0)
            this.offset = offset;
        this.type = type;
        this.mode = mode;
        length = 0;

        // Store both values as 4-byte little-endian arrays
        length = count = 4;
        lowBytes = new byte[4];
        highBytes = new byte[4];
        for (int i = 0; i < 4; i++) {
            lowBytes[i] = (byte) ((low >> (i * 8)) & 0xff);
            highBytes[i] = (byte) ((high >> (i * 8)) & 0xff);
        }
    }

    public final byte[] getLowBytes() {
        return lowBytes;
    }

    public final byte[] getHighBytes() {
        return highBytes;
    }

    public final char getType() {
        return type;
    }

    public final char getMode() {
        return mode;
    }

    public final int getOffset() {
        return offset;
    }

    public final byte getAttribute() {
        return attribute;
    }

}
