/*
 * Passes a click on the dialog's negative button to the builder's negativeListener, with the
 * dialog and BUTTON_NEGATIVE.
 */
package com.selmelor.parameter;

import android.content.DialogInterface;
import android.view.View;

class NegativeClickListener implements View.OnClickListener {
	final DialogBuilder builder;
	private final CustomDialog dialog;

	NegativeClickListener(final DialogBuilder builder, final CustomDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	public void onClick(View view) {
		builder.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
	}

}
