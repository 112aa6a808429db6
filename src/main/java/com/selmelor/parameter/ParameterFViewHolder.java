/*
 * Holds the views of one row for ParameterFAdapter, including the add icon, plus a reference to
 * that adapter.
 */
package com.selmelor.parameter;

import android.widget.LinearLayout;
import android.widget.TextView;

final class ParameterFViewHolder {
	final ParameterFAdapter adapter;
	TextView nameText;
	TextView countText;
	TextView maxText;
	LinearLayout itemLayout;
	ClickIcon clickIcon;

	ParameterFViewHolder(ParameterFAdapter parameterFAdapter) {
		adapter = parameterFAdapter;
	}

}
