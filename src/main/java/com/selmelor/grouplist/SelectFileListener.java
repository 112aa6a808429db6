/*
 * Starts MyFileManagerselect with plain startActivity, so no result is returned to this listener
 * or to the fragment.
 */
package com.selmelor.grouplist;

import android.content.Intent;
import android.view.View;

import com.selmelor.parameter.MyFileManagerselect;

/**
 * Opens the folder picker for the save dialog.
 */
class SelectFileListener implements View.OnClickListener {
	final GroupParamFragment fragment;

	SelectFileListener(GroupParamFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		Intent selectintent = new Intent(fragment.getActivity(), MyFileManagerselect.class);
		fragment.startActivity(selectintent);
	}
}
