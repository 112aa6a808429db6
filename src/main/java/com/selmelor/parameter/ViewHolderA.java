/*
 * Holds the row views found by ParameterAdapterA.getView, which creates a new holder per call and
 * tags the row with it.
 */
package com.selmelor.parameter;

import android.widget.LinearLayout;
import android.widget.TextView;

final class ViewHolderA {
	LinearLayout itemLayout;
	TextView nameText;
	TextView countText;
	TextView maxText;
	
	ClickIcon clickIcon;

	final ParameterAdapterA adapter;

	ViewHolderA(ParameterAdapterA adapter) {
		this.adapter = adapter;
	}
}
