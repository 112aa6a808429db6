/*
 * Forwards each checked radio id to the fragment's current callback: the activity while attached,
 * otherwise the no-op.
 */
package com.selmelor;

import android.widget.RadioGroup;

class RadioChangeListener implements RadioGroup.OnCheckedChangeListener {
	final BottomFragment fragment;

	RadioChangeListener(BottomFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		System.out.println(checkedId);
		fragment.callback.onMenuItemSelected(checkedId);
	}
}
