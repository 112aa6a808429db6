/*
 * Reads one data section from the stream. First FileHeader.readHeader consumes the header, and its
 * end offset sets the section size. The payload, minus a 6-byte trailer, goes into data, and the
 * trailer supplies crc and version. checkMiniPlus runs right after the payload is read. It may
 * strip a 128-byte parameter record from the front of data and sets valid, which depends on
 * AppState's device id list and enabled flag.
 */
package com.selmelor.archive;

import java.io.FileInputStream;
import java.io.IOException;

import com.selmelor.state.AppState;

public class DataSection {

    byte[] data = null;

    int crc = 0;
    short version = 0;
    boolean valid = true;

    public FileHeader header = new FileHeader();
    public ParamHeader miniPlusInfo = null;

    public DataSection() {
    }

    public boolean readSection(FileInputStream fileStream) {
        final int trailerSize = 6;

        if (!header.readHeader(fileStream)) return false;
        long dataSize = header.getEndOffset();

        int size;
        try {
            // The whole section must be no larger than the stream reports as available.
            if (dataSize > fileStream.available()) return false;

            // The end offset includes the 6-byte trailer, so a value below 6 is rejected.
            if (dataSize - trailerSize < 0) return false;
            size = (int) (dataSize - trailerSize);
            // Rejects sizes that change when cast to int. For example, 2147483654 - 6 = 2147483648
            // casts to -2147483648, which is smaller, so the method returns false.
            if (size < dataSize - trailerSize) return false;
            data = new byte[size];
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        // Read data
        try {
            fileStream.read(data, 0, size);
            // Must run after data is filled and before the trailer is read. It may replace data
            // with a shorter array.
            checkMiniPlus();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        byte[] dataArray = new byte[trailerSize];
        try {
            fileStream.read(dataArray, 0, trailerSize);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        // Trailer layout: bytes 0 to 3 hold crc, low byte first; bytes 4 and 5 hold the version.
        // For example, 34 12 gives version 0x1234.
        crc = (dataArray[0] & 0xff) + ((dataArray[1] & 0xff) << 8) + ((dataArray[2] & 0xff) << 16) + (dataArray[3] << 24);
        version = (short) ((dataArray[4] & 0xff) + (dataArray[5] << 8));
        return true;
    }

    public byte[] getData() {
        return data;
    }

    public int getDataSize() {
        // data is null until readSection allocates it.
        return data.length;
    }

    /**
     * Looks for the tag MINIPLUS in the first 10 bytes, with surrounding whitespace and control
     * bytes trimmed. When the tag is present, it parses the first 128 bytes into a ParamHeader.
     */
    public void checkMiniPlus() {
        // Check for available mini-plus data
        miniPlusInfo = null;
        final int tagLength = 10;
        byte[] dataArray = new byte[tagLength];
        for (int i = 0; i < tagLength; i++) {
            dataArray[i] = data[i];
        }
        String dataText = new String(dataArray);
        dataText = dataText.trim();
        if (dataText.equals("MINIPLUS")) {
            // Check for event code match
            final int paramSize = 128;
            dataArray = new byte[paramSize];
            for (int i = 0; i < paramSize; i++) {
                dataArray[i] = data[i];
            }
            miniPlusInfo = new ParamHeader();
            miniPlusInfo.parse(dataArray);
            int i, j;
            // Stops at the first device id equal to any nonzero value among the first 15 parameter
            // values. On a match the inner break leaves j below 15, which triggers the outer
            // break, so i stays below the list size.
            for (i = 0; i < AppState.deviceIdList.size(); i++) {
                for (j = 0; j < 15; j++) {
                    if (miniPlusInfo.paramValues[j] == 0) continue;
                    if (AppState.deviceIdList.get(i).intValue() == miniPlusInfo.paramValues[j]) break;
                }
                if (j < 15) break;
            }
            if (i < AppState.deviceIdList.size()) {
                // Remove parameter record from data array
                dataArray = new byte[data.length - paramSize];  // skip mini-plus header
                for (i = 0; i < data.length - paramSize; i++) dataArray[i] = data[i + paramSize];
                data = new byte[dataArray.length];
                for (i = 0; i < data.length; i++) data[i] = dataArray[i];

                // When AppState.enabled is false, the record is still stripped but its parsed info
                // is discarded.
                if (!AppState.enabled) miniPlusInfo = null;  // disable parameter info
                valid = true;
            } else {
                // The tag is present but no device id matched, so the section is marked invalid.
                valid = false;
            }
        } else if (AppState.enabled) {
            // Not a mini-plus file
            valid = false;
        } else {
            // A section without the tag is valid only when AppState.enabled is false. The branch
            // above marks it invalid when enabled is true.
            valid = true;
        }
    }
}
