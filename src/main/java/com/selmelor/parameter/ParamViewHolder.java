/*
 * Holds the views of one ParamItemAdapter row, which getView fills in, plus the adapter that built
 * it.
 */
package com.selmelor.parameter;

import android.widget.LinearLayout;
import android.widget.TextView;

final class ParamViewHolder
{ 
    final ParamItemAdapter adapter;
    TextView nameText;
    TextView countText;
    TextView maxText;
    ClickIcon clickIcon;
    LinearLayout itemLayout;
	ParamViewHolder(ParamItemAdapter paramItemAdapter)
    {
   	 adapter = paramItemAdapter; 
    } 
}
