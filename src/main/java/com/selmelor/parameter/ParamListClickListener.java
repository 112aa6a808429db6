package com.selmelor.parameter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selmelor.state.AppState;
import com.selmelor.archive.ParamRecord;
import com.selmelor.menu.MenuActivity;

/**
 * Opens the parameter menu for a tapped row of the "h" list and records which row was chosen.
 */
class ParamListClickListener implements AdapterView.OnItemClickListener { 
	final ParameterHFragment  owner; 
	ParamListClickListener(ParameterHFragment param){ 
		owner =param; 
	} 
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) { 
		Intent it=null;
		it = new Intent(owner.getActivity(), MenuActivity.class);
		it.putExtra("item", "parameter");
		// The "count" extra carries the list tag and the row index, for example "h;3" for the
		// fourth row.
		it.putExtra("count", "h;"+position);   
		// The detail comes from AppState.groupHList, so its order must match the rows shown.
		AppState.currentParam = (ParamRecord) AppState.groupHList.get(position);
		AppState.locked=false; 
		if (it != null) {
			owner.startActivity(it);
		}
	} 
}
