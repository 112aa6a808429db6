package com.selmelor.parameter;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the views of one parameter row, as filled in by ParamItemAdapter.getView.
 */
final class ParamViewHolder
{ 
    final ParamItemAdapter adapter;
    TextView nameView;
    TextView countView;
    TextView maxView;
    ClickIcon clickIcon;
    LinearLayout itemLayout;
	ParamViewHolder(ParamItemAdapter paramItemAdapter)
    {
   	 adapter = paramItemAdapter; 
    } 
}
