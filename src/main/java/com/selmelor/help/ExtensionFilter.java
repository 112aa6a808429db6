/*
 * Filters directory listings to names that end with a dot followed by the given extension; HelpPdf
 * passes "pdf" to list PDF files.
 */
package com.selmelor.help;

import java.io.File;
import java.io.FilenameFilter;

class ExtensionFilter implements FilenameFilter {
    String extension;
    final HelpPdf owner;
    
    public ExtensionFilter(HelpPdf helpPdf, String extension) {
        owner = helpPdf;
        this.extension = ".";
        
        this.extension += extension;
    }

    @Override
    public boolean accept(File dir, String filename) {
         // The test is case-sensitive, so with "pdf" the name "x.PDF" is rejected.
         return filename.endsWith(extension);
    }
}
