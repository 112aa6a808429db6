/*
 * Holds the row views found by ParameterAdapterB.getView, which creates a new holder per call and
 * tags the row with it.
 */
package com.selmelor.parameter;

import android.widget.LinearLayout;
import android.widget.TextView;

final class ViewHolderB {
	LinearLayout itemLayout;
	TextView nameText;
	TextView countText;
	TextView maxText;
	
	ClickIcon clickIcon;

	final ParameterAdapterB adapter;

	ViewHolderB(ParameterAdapterB adapter) {
		this.adapter = adapter;
	}
}
