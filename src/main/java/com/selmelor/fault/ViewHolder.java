/*
 * Holds a list row's two text views so getView can skip repeated lookups.
 */
package com.selmelor.fault;

import android.widget.TextView;

final class ViewHolder
{
     TextView titleView;
     TextView nameView;
}
