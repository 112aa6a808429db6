/*
 * A centred dialog showing a message, using the CustomProgressDialog style unless a theme is
 * passed. It dismisses itself as soon as its window loses focus.
 */
package com.selmelor.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.selmelor.R;

public class LoadingDialog extends Dialog {

	/**
	 * 
	 * @param context
	 * @param theme
	 *            style
	 * @param message
	 *            information
	 */
	public LoadingDialog(Context context, int theme, String message) {
		super(context, theme);

		setContentView(R.layout.loading_dialog);

		getWindow().getAttributes().gravity = Gravity.CENTER;

		TextView loadingmessage = (TextView) this
				.findViewById(R.id.id_tv_loadingmsg);
		// The message is set only when the layout contains that TextView; otherwise it is silently
		// dropped.
		if (loadingmessage != null) {
			loadingmessage.setText(message);
		}
	}

	public LoadingDialog(Context context, String message) {
		this(context, R.style.CustomProgressDialog, message);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		// Any focus loss, such as another window coming on top, closes the dialog, and nothing
		// here shows it again.
		if (!hasFocus) {
			dismiss();
		}
	}

}
