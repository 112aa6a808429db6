/*
 * Wraps one version string; nothing here assigns it, so getVersion returns null.
 */
package com.selmelor.archive;

public class VersionInfo {
	private String version;

	public VersionInfo() {

	}

	public String getVersion() {
		return version;
	}
}
