/*
 * Reads the index that follows the data section, from the same stream. The index is a 16-byte
 * header block followed by 16-byte records. Each record is a name of up to 12 bytes, padded with
 * zero bytes, followed by a 4-byte little-endian offset. Each record becomes an IndexEntry added
 * to the public entries list. Reading returns true at a record equal to the marker, and false on a
 * short read or an I/O error. Entries added before a failure stay in the list.
 */
package com.selmelor.archive;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/*
 * Reads the list of named offsets that follows the data section.
 */
public class ArchiveIndex {

    /**
     * Size of the header block and of every index record.
     */
    final int headerSize = 16;
    final int nameSize = 12;
    final String emptyString = "";
    final byte[] markerBytes = {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1};
    /**
     * Each whole record is compared against this marker text to detect the end of the index.
     */
    final String markerString = new String(markerBytes);
    public List entries = new ArrayList();

    public ArchiveIndex() {
    }

    public boolean readIndex(FileInputStream fileStream) {
        // Read in 16 byte header
        int numBytes;
        byte[] dataArray = new byte[headerSize];
        try {
            numBytes = fileStream.read(dataArray, 0, headerSize);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        String headerText = new String(dataArray);
        if (!headerText.endsWith(emptyString)) return false;

        // Repeat until end marker or end of file
        String nameText;
        while (true) {
            // Read in next 16 bytes
            try {
                numBytes = fileStream.read(dataArray, 0, headerSize);
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
            // A read of fewer than 16 bytes, including -1 at end of stream, ends reading with
            // false. So an index that runs out before the marker counts as a failure.
            if (numBytes < headerSize) {
                return false;
            }

            // Stop at end marker
            nameText = new String(dataArray);
            // The full 16 bytes are compared before the name is cut out, so the marker is never
            // stored as an entry.
            if (nameText.equals(markerString)) return true;

            // Extract name field (12 bytes only)
            nameText = nameText.substring(0, nameSize);
            // count becomes the name length up to the first zero character. For example, "ABC"
            // followed by nine zero bytes gives 3, and a name filling all 12 bytes gives 12.
            int count = 0;
            for (int i = 0; i < nameSize; i++) {
                if (nameText.charAt(i) == 0) {
                    break;
                }
                count++;
            }
            if (count <= nameSize) nameText = nameText.substring(0, count);

            // Extract offset (little-endian)
            int offset =
                    (dataArray[12] & 0xff) + ((dataArray[13] & 0xff) << 8) + ((dataArray[14] & 0xff) << 16) + (dataArray[15] << 24);

            // Save entry
            IndexEntry newEntry = new IndexEntry(this, nameText, offset);
            // The offset was built from bytes 12 to 15, low byte first: bytes 10 02 00 00 give
            // 0x0210 = 528. Byte 15 is not masked, so its sign carries into the int.
            entries.add(newEntry);
        }
    }
}
