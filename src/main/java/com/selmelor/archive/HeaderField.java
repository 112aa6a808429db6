/*
 * One key/value pair from a FileHeader. It keeps a reference to its header, and key and value are
 * public and mutable.
 */
package com.selmelor.archive;

public class HeaderField {

    final FileHeader owner;
    public String key;
    public String value;

    public HeaderField(FileHeader header, String key, String value) {
        owner = header;
        this.key = key;
        this.value = value;
    }
}
