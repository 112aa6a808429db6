/*
 * Opens MenuActivity for a tapped search result after putting that record in
 * AppState.currentParam.
 */
package com.selmelor.parameter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selmelor.state.AppState;
import com.selmelor.archive.ParamRecord;
import com.selmelor.menu.MenuActivity;

class ParamSearchItemClickListener implements AdapterView.OnItemClickListener
{ 
	final ParamSearchFragment owner;

	ParamSearchItemClickListener(ParamSearchFragment fragment)
    {
		owner = fragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id)
    { 		
    
    Intent intent = new Intent(owner.getActivity(), MenuActivity.class);
	intent.putExtra("item", "par_errorsearch");
	    // The position indexes owner.filteredList, which filterBy replaces and hands to the
	    // adapter, so it matches the rows on screen.
	    AppState.currentParam = (ParamRecord) owner.filteredList.get(position);
		if (intent != null) {
			owner.startActivity(intent);
		}
	
    }
}
