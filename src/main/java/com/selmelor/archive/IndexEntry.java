/*
 * One index record: its name, cut at the first zero byte, and its 32-bit offset, with a reference
 * to the ArchiveIndex that read it.
 */
package com.selmelor.archive;

public class IndexEntry {

    final ArchiveIndex owner;
    String name = "";
    int offset;

    public IndexEntry(ArchiveIndex archiveIndex, String name, int offset) {
        owner = archiveIndex;
        this.name = name;
        this.offset = offset;
    }
}
