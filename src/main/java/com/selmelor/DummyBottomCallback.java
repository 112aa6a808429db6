/*
 * Callback that ignores every selection, used while BottomFragment has no activity.
 */
package com.selmelor;

//实现一个空的接口
class DummyBottomCallback implements BottomCallback {
	@Override
	public void onMenuItemSelected(int itemId) {
	
	}
}
