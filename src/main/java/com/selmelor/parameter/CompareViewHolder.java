/*
 * Holds the views of one row for CompareListAdapter, plus a reference back to the adapter that
 * built it.
 */
package com.selmelor.parameter;

import android.widget.LinearLayout;
import android.widget.TextView;

final class CompareViewHolder {
	final CompareListAdapter adapter;
	TextView nameText;
	TextView countText;
	TextView maxText;
	LinearLayout itemLayout;

	CompareViewHolder(CompareListAdapter compareListAdapter) {
		adapter = compareListAdapter;
	}

}
