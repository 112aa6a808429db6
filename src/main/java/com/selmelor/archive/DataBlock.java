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
    byte rate = 60;

    public DataBlock() {
    }

    public final int getType() {
        return length;
    }

    public void configure(int numBytes, char c, char m) {
        if (numBytes >= 0)
            offset = numBytes;
        type = c;
        mode = m;
    }

    public void configureWithByte(int numBytes, char c, char m, byte b) {
        if (numBytes >= 0)
            offset = numBytes;
        type = c;
        mode = m;
        rate = b;
    }

    public void configureWithValue(int numBytes, char c, char m, int value) {
        if (numBytes >= 0)
            offset = numBytes;
        type = c;
        mode = m;
        length = value;
    }

    public void configureWithPair(int numBytes, char c, char m, int low, int high) {
        if (numBytes >= 0)
            offset = numBytes;
        type = c;
        mode = m;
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

    public void configureWithData(int numBytes, char c, char m, byte[] data, int size) {
        if (numBytes >= 0)
            offset = numBytes;
        type = c;
        mode = m;
        length = 0;
        if (size > 0 && size < 1024) {
            lowBytes = new byte[size];
            length = size;
            for (int j = 0; j < size; j++) lowBytes[j] = data[j];
        }
    }

    public void configureAlt(int numBytes, char c, char m, int low, int high) {
        if (numBytes >= 0)
            offset = numBytes;
        type = c;
        mode = m;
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

    public final char getType2() {
        return type;
    }

    public final char getMode() {
        return mode;
    }

    public final int getOffset() {
        return offset;
    }

    public final byte getRate() {
        return rate;
    }

}
