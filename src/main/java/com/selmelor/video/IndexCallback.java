/*
 * Callback contract for reporting a chosen list position.
 */
package com.selmelor.video;

public interface IndexCallback {
	public abstract void onIndexChosen(int position);
}
