package com.selmelor.archive;

public class HeaderField {

    final FileHeader owner;
    public String key;
    public String value;

    public HeaderField(FileHeader header, String k, String v) {
        owner = header;
        key = k;
        value = v;
    }
}
