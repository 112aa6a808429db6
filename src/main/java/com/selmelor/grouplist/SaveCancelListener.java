/*
 * Only dismisses its dialog. ButtonClickListener also uses it as the compare dialog's cancel
 * button.
 */
package com.selmelor.grouplist;

import android.content.DialogInterface;

class SaveCancelListener implements DialogInterface.OnClickListener {
	final GroupParamFragment fragment;

	SaveCancelListener(GroupParamFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
