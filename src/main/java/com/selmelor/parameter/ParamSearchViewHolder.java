/*
 * Holds the two text views of one ParamSearchAdapter row and a reference to the adapter that built
 * it.
 */
package com.selmelor.parameter;

import android.widget.TextView;

final class ParamSearchViewHolder
{ 
    final ParamSearchAdapter adapter;
    TextView nameView;
    TextView codeView;
	ParamSearchViewHolder(ParamSearchAdapter paramSearchAdapter)
    {
   	 adapter = paramSearchAdapter; 
    } 
}
