/*
 * Holds the views of one row for ParameterEAdapter, including the add icon, plus a reference to
 * that adapter.
 */
package com.selmelor.parameter;

import android.widget.LinearLayout;
import android.widget.TextView;

final class ParameterEViewHolder {
	final ParameterEAdapter adapter;
	TextView nameText;
	TextView countText;
	TextView maxText;
	LinearLayout itemLayout;
	ClickIcon clickIcon;

	ParameterEViewHolder(ParameterEAdapter parameterEAdapter) {
		adapter = parameterEAdapter;
	}

}
