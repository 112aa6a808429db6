/*
 * Passes the bottom bar's checked button id to the hosting activity.
 */
package com.selmelor;

//为了把当前的item传递到MainActivity中去
public interface BottomCallback {

	void onMenuItemSelected(int itemId);
}
