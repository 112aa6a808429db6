/*
 * Keeps a row's two text views, stored as the row's tag.
 */
package com.selmelor.parameter;

import android.widget.TextView;

final class ViewHolder {
	TextView titleView;
	TextView nameView;
}
