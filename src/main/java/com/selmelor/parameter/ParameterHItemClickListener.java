/*
 * Opens MenuActivity for the tapped row of the "h" parameter list, storing the record in
 * AppState.currentParam and clearing AppState.locked before startActivity.
 */
package com.selmelor.parameter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selmelor.state.AppState;
import com.selmelor.menu.MenuActivity;

class ParameterHItemClickListener implements AdapterView.OnItemClickListener { 
	final ParameterHFragment  owner; 
	ParameterHItemClickListener(ParameterHFragment fragment){ 
		owner =fragment; 
	} 
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) { 
		Intent intent = new Intent(owner.getActivity(), MenuActivity.class);
		intent.putExtra("item", "parameter");
		// Joins the list tag and the row index, so row 2 gives "h;2".
		intent.putExtra("count", "h;"+position);   
		// The detail comes from AppState.groupHList, so its order must match the rows shown.
		AppState.currentParam = AppState.groupHList.get(position);
		AppState.locked=false; 
		if (intent != null) {
			owner.startActivity(intent);
		}
	} 
}
