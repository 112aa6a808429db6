/*
 * Opens MenuActivity for the tapped row of the "u" parameter list. AppState.currentParam and
 * AppState.locked are set before startActivity, so the new screen can read them.
 */
package com.selmelor.parameter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selmelor.state.AppState;
import com.selmelor.menu.MenuActivity;

class ParamListItemClickListener implements AdapterView.OnItemClickListener { 
	final ParameterListFragment  owner; 
	ParamListItemClickListener(ParameterListFragment fragment){ 
		owner =fragment; 
	} 
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) { 
		Intent intent = new Intent(owner.getActivity(), MenuActivity.class);
		intent.putExtra("item", "parameter");
		// The extra joins the list tag and the row index, so row 4 gives "u;4".
		intent.putExtra("count", "u;"+position);   
		// The index points into AppState.groupUList, the list the adapter is built from.
		AppState.currentParam = AppState.groupUList.get(position);
		AppState.locked=false; 
		if (intent != null) {
			owner.startActivity(intent);
		}
	} 
}
