/*
 * Orders VersionInfo objects by version string, with "@" forced first, "#" last, and plain string
 * order otherwise.
 */
package com.selmelor.fault;

import com.selmelor.archive.VersionInfo;

import java.util.Comparator;

public class VersionComparator implements Comparator
{
        public int compareEntries(VersionInfo v1, VersionInfo v2)
        {
                if (v1.getVersion().equals(v2.getVersion())) return 0;
                // entries equal to "@" sort first, entries equal to "#" sort last
                if (v1.getVersion().equals("@") || v2.getVersion().equals("#")) return -1;
                if (v1.getVersion().equals("#") || v2.getVersion().equals("@")) return 1;
                // This is a string comparison, so "10" sorts before "9".
                return v1.getVersion().compareTo(v2.getVersion());
        }
        @Override
        public int compare(Object first, Object second)
        {
        	// Both arguments must be VersionInfo, or the cast throws ClassCastException.
        	return compareEntries((VersionInfo)first,(VersionInfo)second);
        }
}
