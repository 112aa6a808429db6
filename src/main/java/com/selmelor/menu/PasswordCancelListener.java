/*
 * Negative button of the password dialog; it does nothing, so no write is queued.
 */
package com.selmelor.menu;

import android.content.DialogInterface;

class PasswordCancelListener implements DialogInterface.OnClickListener {
	PasswordCancelListener(ParameterFragment fragment)
	{
		outer = fragment;
	}
	final ParameterFragment outer;
	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
