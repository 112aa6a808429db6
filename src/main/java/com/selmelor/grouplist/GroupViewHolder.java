/*
 * Holds the views of one GroupAdapter row so that getView can fill them; getView sets the fields
 * right after construction.
 */
package com.selmelor.grouplist;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmelor.parameter.ClickIcon;

final class GroupViewHolder {
   		
   		final GroupAdapter adapter;
   		GroupViewHolder(GroupAdapter adapter){
   			this.adapter = adapter;
   		}
        
   		TextView nameText;    
        TextView countText;
        TextView maxText;
        ClickIcon clickIcon;
        LinearLayout layout;
}
