package com.selmelor.parameter;

import android.view.View;
import android.widget.Toast;

import com.selmelor.R;
import com.selmelor.archive.ParamRecord;
import com.selmelor.state.AppState;

/**
 * Adds the record at the captured position to the shared log list, keyed by code.
 */
class AdapterCClickListener implements View.OnClickListener {
	
	private final int position;
	ParameterAdapterC adapter;
	
	AdapterCClickListener(ParameterAdapterC adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {		
		// These two resets happen before the duplicate check, so they run even when nothing is
		// added.
		AppState.recentList.clear();
		AppState.dataReady = false;
		
		adapter.selectedItem = new ParamRecord();
		adapter.selectedItem = (ParamRecord) adapter.items.get(position);

		boolean contained = false;

		// A matching code shows the repeat toast once per match; the record is added only when no
		// code matches. An empty list is always added to.
		if(AppState.groupParamList.size() != 0) {

			for(int i=0; i<AppState.groupParamList.size(); i++) {		
				// getCode of the selected record is dereferenced, so a null code throws here.
				if(adapter.selectedItem.getCode().equals(AppState.groupParamList.get(i).getCode())) {
					contained = true;
					Toast.makeText(adapter.activity, adapter.activity.getResources().getString(R.string.repeatoperation), Toast.LENGTH_SHORT).show();
				}
			}
		
			if(!contained) {
				AppState.groupParamList.add(adapter.selectedItem);
				AppState.hasRangeData = false;
				Toast.makeText(adapter.activity, adapter.activity.getResources().getString(R.string.addsuccess), Toast.LENGTH_SHORT).show();
			}

		}

		else {
			AppState.groupParamList.add(adapter.selectedItem);
			AppState.hasRangeData = false;
			Toast.makeText(adapter.activity, adapter.activity.getResources().getString(R.string.addsuccess), Toast.LENGTH_SHORT).show();
		}		
	}
};
