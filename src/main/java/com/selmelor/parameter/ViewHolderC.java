/*
 * Holds the row views found by ParameterAdapterC.getView, which creates a new holder per call and
 * tags the row with it.
 */
package com.selmelor.parameter;

import android.widget.LinearLayout;
import android.widget.TextView;

final class ViewHolderC {
	LinearLayout itemLayout;
	TextView nameText;
	TextView countText;
	TextView maxText;
	
	ClickIcon clickIcon;

	final ParameterAdapterC adapter;

	ViewHolderC(ParameterAdapterC adapter) {
		this.adapter = adapter;
	}
}
