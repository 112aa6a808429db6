/*
 * Builds a CustomDialog with the dialog style from the dialog_normal_layout view. The setters only
 * store a title, up to two buttons with listeners, and a custom view, and each returns the builder
 * so calls can chain. create() then applies whatever is stored at that moment, so a later setter
 * call does not change a dialog already made. Button clicks go through PositiveClickListener and
 * NegativeClickListener, which read this builder's listener fields only when the click happens.
 */
package com.selmelor.parameter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmelor.R;

/**
 * 
 * 
 * Диалоговое окно
 * 
 * 
 */

public class DialogBuilder {

	private Context context;
	private String title;

	/**
	 * Package-visible, not private, because the two click wrapper classes read these fields from
	 * the builder.
	 */
	DialogInterface.OnClickListener positiveListener;
	DialogInterface.OnClickListener negativeListener;
	private String positiveText;
	private String negativeText;
	private String message;
	private View customView;

	public DialogBuilder(Context context) {
		this.context = context;
	}

	public CustomDialog create() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final CustomDialog dialog = new CustomDialog(context, R.style.Dialog);
		View layout = inflater.inflate(R.layout.dialog_normal_layout, null);
		dialog.addContentView(layout, new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		((TextView) layout.findViewById(R.id.title)).setText(title);
		// set the confirm button
		if (positiveText != null) {
			((Button) layout.findViewById(R.id.positiveButton))
					.setText(positiveText);
			// A button that has text but no listener stays visible, but this code gives it no
			// click handler.
			if (positiveListener != null) {
				((Button) layout.findViewById(R.id.positiveButton))
						.setOnClickListener(new PositiveClickListener(this, dialog));
			}
		} else {
			// With null text the button is hidden and any listener given with it is ignored.
			layout.findViewById(R.id.positiveButton).setVisibility(View.GONE);
		}
		// set the cancel button
		if (negativeText != null) {
			((Button) layout.findViewById(R.id.negativeButton))
					.setText(negativeText);
			if (negativeListener != null) {
				((Button) layout.findViewById(R.id.negativeButton))
						.setOnClickListener(new NegativeClickListener(this, dialog));
			}
		} else {
			layout.findViewById(R.id.negativeButton).setVisibility(View.GONE);
		}
		// set content
		if (message != null) {
			((TextView) layout.findViewById(R.id.message)).setText(message);
		} else if (customView != null) {
			((LinearLayout) layout.findViewById(R.id.content)).removeAllViews();
			((LinearLayout) layout.findViewById(R.id.content)).addView(customView,
					new LayoutParams(LayoutParams.FILL_PARENT,
							LayoutParams.FILL_PARENT));
		}
		dialog.setContentView(layout);
		return dialog;
	}

	/**
	 * In create() the custom view is used only when no message is set. It replaces everything the
	 * content LinearLayout held and fills it in both directions.
	 */
	public DialogBuilder setCustomView(View view) {
		customView = view;
		return this;
	}

	public DialogBuilder setTitle(String title) {
		this.title = title;
		return this;
	}

	public DialogBuilder setPositiveButton(String text,
			DialogInterface.OnClickListener listener) {
		positiveText = text;
		positiveListener = listener;
		return this;
	}

	/**
	 * Passing null text hides the negative button when create() runs.
	 */
	public DialogBuilder setNegativeButton(String text,
			DialogInterface.OnClickListener listener) {
		negativeText = text;
		negativeListener = listener;
		return this;
	}
}
