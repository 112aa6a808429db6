package com.selmelor.archive;

public class IndexEntry {

    final ArchiveIndex owner;
    String name = "";
    int offset;

    public IndexEntry(ArchiveIndex archiveIndex, String str, int i) {
        owner = archiveIndex;
        name = str;
        offset = i;
    }
}
