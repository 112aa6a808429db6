package com.selmelor.grouplist;

import android.content.DialogInterface;

/**
 * Closes the overwrite question and opens the save dialog again for another name.
 */
class OverwriteNoListener implements DialogInterface.OnClickListener {
	final GroupParamFragment fragment;

	OverwriteNoListener(GroupParamFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// Reopens the save dialog, so the user can type another name or cancel.
		fragment.showSaveDialog();
	}
}
