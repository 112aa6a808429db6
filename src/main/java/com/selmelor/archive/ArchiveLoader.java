/*
 * Loads an archive stream in two stages: the data section first, then the index, both from the
 * same stream. The index is read only after the section has read successfully. Validity is
 * reported by isValid from the section's flag, separately from load's result.
 */
package com.selmelor.archive;

import java.io.FileInputStream;
import java.util.Objects;

public class ArchiveLoader {
    public DataSection section = new DataSection();
    long offset = 0;
    public ArchiveIndex index = new ArchiveIndex();

    public ArchiveLoader() {
    }

    private void addEntry(long pos) {
        // Stores the header's end offset plus pos, both in the shared offset field and as an
        // uppercase hex header value with an empty key. For example, end offset 6699 gives "1A2B".
        offset = section.header.getEndOffset() + pos;
        HeaderField newField = new HeaderField(Objects.requireNonNull(section.header), "", Long.toHexString(offset).toUpperCase());

        section.header.entries.add(newField);
    }

    public boolean isValid() {
        return section.valid;
    }

    public boolean load(FileInputStream stream) {
        // Load data section
        boolean ret = section.readSection(stream);
        if (ret) {
            // Must run after readSection, because the end offset comes from the header that
            // readSection parsed.
            addEntry(0);
            ret = index.readIndex(stream);
        }
        return ret;
    }
}
