package com.selmelor.grouplist;

import android.content.Intent;
import android.view.View;

import com.selmelor.parameter.MyFileManager;

/**
 * Opens the file manager to pick the .par file the group list is compared with; the path lands in
 * GroupParamFragment.compareFileInput.
 */
class CompareFileListener implements View.OnClickListener {
	final GroupParamFragment fragment;
	private final String function;

	CompareFileListener(GroupParamFragment fragment, String function) {
		this.fragment = fragment;
		this.function = function;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(fragment.getActivity(), MyFileManager.class);
		// The compare mode chosen by ButtonClickListener.
		intent.putExtra("function", function);
		// Not for a result; the path comes back through compareFileInput.
		fragment.startActivity(intent);
	}
}
