/*
 * Holds the views of one ParamUItemAdapter row, which getView fills in, plus the adapter that
 * built it.
 */
package com.selmelor.parameter;

import android.widget.LinearLayout;
import android.widget.TextView;

final class ParamUViewHolder
{ 
    final ParamUItemAdapter adapter;
    TextView nameText;
    TextView countText;
    TextView maxText;
    ClickIcon clickIcon;
    LinearLayout itemLayout;
	ParamUViewHolder(ParamUItemAdapter paramUItemAdapter)
    {
    	adapter = paramUItemAdapter; 
    } 
}
