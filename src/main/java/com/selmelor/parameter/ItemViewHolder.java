/*
 * Holds the icon and title views of one file list row together with the adapter that owns it.
 */
package com.selmelor.parameter;

import android.widget.ImageView;
import android.widget.TextView;

class ItemViewHolder {
        final FMListAdapter owner;
        ImageView iconView;
        TextView titleView;

        ItemViewHolder(FMListAdapter owner) {
            this.owner = owner;
        }
    }
