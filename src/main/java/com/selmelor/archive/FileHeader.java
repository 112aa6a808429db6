/*
 * Parses a fixed-layout text header from the start of the stream. Each field is read into one
 * shared buffer, cut to its width and trimmed, and numeric fields are parsed as hexadecimal. The
 * entries field is split into HeaderField key/value pairs in the public entries list, which
 * ArchiveLoader also appends to later. The end offset read here sizes the section DataSection
 * reads next, so readHeader must consume the whole header first.
 */
package com.selmelor.archive;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

public class FileHeader {

    private String fileCode="";
    /**
     * Default before reading; a successful read overwrites it, and a field that trims to empty
     * gives 0.
     */
    private int typeCode=485;
    private short subType=34;
    private String title="";
    private String subtitle;
    private String author;
    private String publisher;
    private long startAddress=0;
    private String modelNumber;
    private String revision;
    private long endOffset=0;
    private String serial;
    private String vendor;
    private String region;
    private long checksumValue=0;
    private int flags=0;
    private String model;
    private String dateText;
    private String caption;
    private String shortCode;
    private String shortName;
    private String entryText;
    /**
     * Appended to by parseEntries and by ArchiveLoader and never cleared, so a second readHeader
     * adds more pairs.
     */
    public List entries = new ArrayList();
    private long totalSize=0;
    private long dataStart=0;
    private long dataLength=0;
    private long trailerOffset=0;

    public FileHeader() {
    }

    // Splits the entry text into key/value pairs; an unpaired last token gets an empty value
    private void parseEntries() {
        // Consecutive spaces yield empty tokens. For example, "A  B" splits into A, "", B, giving
        // the pair (A, "") and then B with an empty value.
        String[] entry = entryText.split(" ");
        int max = entry.length;
        if (max % 2 != 0) max--;
        for (int i = 0; i < max / 2; i++) {
            entries.add(new HeaderField(this, entry[i * 2], entry[i * 2 + 1]));
        }
        if (max < entry.length) entries.add(new HeaderField(this, entry[max], ""));
    }

    public String getTitle() {
        return title;
    }

    /**
     * When each read fills its request, the header takes 485 bytes. Every read passes its result
     * to trim, which removes surrounding spaces and control characters, including zero bytes. Any
     * exception, such as NumberFormatException from a non-hex field, is caught and returns false
     * with earlier fields already set.
     */
    public boolean readHeader(FileInputStream fileStream) {
        final int fieldSize = 10;
        // 108 bytes, enough for the largest read (82 bytes for the entries field).
        byte[] dataArray = new byte[88 + fieldSize + fieldSize];
        try {
            if (fileStream == null) return false;

            // Read file code
            fileStream.read(dataArray, 0, fieldSize + 2);
            dataArray[fieldSize] = 0;
            String dataText = new String(dataArray);
            fileCode = dataText.substring(0, fieldSize).trim();
            // Read type code
            fileStream.read(dataArray, 0, fieldSize - 4);
            dataArray[fieldSize - 6] = 0;
            dataText = new String(dataArray);
            dataText = dataText.substring(0, fieldSize - 6).trim();
            if (dataText.length() > 0) {
                typeCode = Integer.parseInt(dataText, 16);
            } else {
                typeCode = 0;
            }
            // Read subtype code
            fileStream.read(dataArray, 0, fieldSize - 6);
            dataArray[fieldSize - 8] = 0;
            dataText = new String(dataArray);
            dataText = dataText.substring(0, fieldSize - 8).trim();
            if (dataText.length() > 0) {
                subType = Short.parseShort(dataText, 16);
            } else {
                subType = 0;
            }

            // Read title
            fileStream.read(dataArray, 0, 2 * fieldSize + 20 + 2);
            dataArray[fieldSize + fieldSize + 20] = 0;
            dataText = new String(dataArray);
            title = dataText.substring(0, fieldSize + fieldSize + 20).trim();
            // Read subtitle
            fileStream.read(dataArray, 0, 2 * fieldSize + 20 + 2);
            dataArray[fieldSize + fieldSize + 20] = 0;
            dataText = new String(dataArray);
            subtitle = dataText.substring(0, fieldSize + fieldSize + 20).trim();
            // Read author
            fileStream.read(dataArray, 0, fieldSize + 10 + 2);
            dataArray[fieldSize + 10] = 0;
            dataText = new String(dataArray);
            author = dataText.substring(0, fieldSize + 10).trim();
            // Read publisher
            fileStream.read(dataArray, 0, fieldSize + 10 + 2);
            dataArray[fieldSize + 10] = 0;
            dataText = new String(dataArray);
            publisher = dataText.substring(0, fieldSize + 10).trim();
            // Read start address
            fileStream.read(dataArray, 0, fieldSize);
            dataArray[8] = 0;
            dataText = new String(dataArray);
            dataText = dataText.substring(0, 8).trim();
            if (dataText.length() > 0) {
                startAddress = Long.parseLong(dataText, 16);
            } else {
                startAddress = 0;
            }

            // Read model #
            fileStream.read(dataArray, 0, fieldSize);
            dataArray[8] = 0;
            dataText = new String(dataArray);
            modelNumber = dataText.substring(0, 8).trim();
            // Read revision #
            fileStream.read(dataArray, 0, fieldSize);
            dataArray[8] = 0;
            dataText = new String(dataArray);
            revision = dataText.substring(0, 8).trim();
            // Read end offset
            fileStream.read(dataArray, 0, fieldSize);
            dataArray[8] = 0;
            dataText = new String(dataArray);
            dataText = dataText.substring(0, 8).trim();
            if (dataText.length() > 0) {
                endOffset = Long.parseLong(dataText, 16);
            } else {
                endOffset = 0;
            }

            // Read serial #
            fileStream.read(dataArray, 0, fieldSize);
            dataArray[8] = 0;
            dataText = new String(dataArray);
            serial = dataText.substring(0, 8).trim();
            // Read vendor
            fileStream.read(dataArray, 0, 2 * fieldSize + 20 + 2);
            dataArray[fieldSize + fieldSize + 20] = 0;
            dataText = new String(dataArray);
            vendor = dataText.substring(0, fieldSize + fieldSize + 20).trim();
            // Read region
            fileStream.read(dataArray, 0, fieldSize + 10 + 2);
            dataArray[fieldSize + 10] = 0;
            dataText = new String(dataArray);
            region = dataText.substring(0, fieldSize + 10).trim();
            // Read checksum value
            fileStream.read(dataArray, 0, fieldSize);
            dataArray[8] = 0;
            dataText = new String(dataArray);
            dataText = dataText.substring(0, 8).trim();
            if (dataText.length() > 0) {
                checksumValue = Long.parseLong(dataText, 16);
            } else {
                checksumValue = 0;
            }

            // Read flags
            fileStream.read(dataArray, 0, fieldSize - 4);
            dataArray[4] = 0;
            dataText = new String(dataArray);
            dataText = dataText.substring(0, 4).trim();
            if (dataText.length() > 0) {
                flags = Integer.parseInt(dataText, 16);
            } else {
                flags = 0;
            }

            // Read model
            fileStream.read(dataArray, 0, 2 * fieldSize + 2);
            dataArray[fieldSize + fieldSize] = 0;
            dataText = new String(dataArray);
            model = dataText.substring(0, fieldSize + fieldSize).trim();
            // Read date
            fileStream.read(dataArray, 0, fieldSize + 5);
            dataArray[13] = 0;
            dataText = new String(dataArray);
            dateText = dataText.substring(0, fieldSize + 3).trim();
            // Read caption
            fileStream.read(dataArray, 0, fieldSize + fieldSize + 2);
            dataArray[fieldSize + fieldSize] = 0;
            dataText = new String(dataArray);
            caption = dataText.substring(0, fieldSize + fieldSize).trim();
            // Read total size
            fileStream.read(dataArray, 0, fieldSize);
            dataArray[8] = 0;
            dataText = new String(dataArray);
            dataText = dataText.substring(0, 8).trim();
            if (dataText.length() > 0) {
                totalSize = Long.parseLong(dataText, 16);
            } else {
                totalSize = 0;
            }
            // Read short code
            fileStream.read(dataArray, 0, fieldSize + 2);
            dataArray[fieldSize] = 0;
            dataText = new String(dataArray);
            shortCode = dataText.substring(0, fieldSize).trim();
            // Read short name
            fileStream.read(dataArray, 0, fieldSize + 2);
            dataArray[fieldSize] = 0;
            dataText = new String(dataArray);
            shortName = dataText.substring(0, fieldSize).trim();
            // Read entries
            fileStream.read(dataArray, 0, 8 * fieldSize + 2);
            dataArray[80] = 0;
            entryText = new String(dataArray);
            entryText = entryText.substring(0, 8 * fieldSize).trim();
            parseEntries();
            // Read data section start offset
            fileStream.read(dataArray, 0, fieldSize);
            dataArray[8] = 0;
            dataText = new String(dataArray);
            dataText = dataText.substring(0, 8).trim();
            if (dataText.length() > 0) {
                dataStart = Long.parseLong(dataText, 16);
            } else {
                dataStart = 0;
            }
            // Read data section length
            fileStream.read(dataArray, 0, fieldSize);
            dataArray[8] = 0;
            dataText = new String(dataArray);
            dataText = dataText.substring(0, 8).trim();
            if (dataText.length() > 0) {
                dataLength = Long.parseLong(dataText, 16);
            } else {
                dataLength = 0;
            }
            // Read trailer offset
            fileStream.read(dataArray, 0, fieldSize);
            dataArray[8] = 0;
            dataText = new String(dataArray);
            dataText = dataText.substring(0, 8).trim();
            if (dataText.length() > 0) {
                trailerOffset = Long.parseLong(dataText, 16);
            } else {
                trailerOffset = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public long getStartAddress() {
        return startAddress;
    }

    public long getEndOffset() {
        return endOffset;
    }
}
