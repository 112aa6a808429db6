package com.selmelor.grouplist;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selmelor.archive.ParamRecord;
import com.selmelor.bluetooth.BTClient;
import com.selmelor.menu.MenuActivity;
import com.selmelor.state.AppState;

/**
 * Opens the parameter menu for a tapped row of an opened .par file (recentList); "P;pos" tells it
 * which row to mark after a write.
 */
class ParamItemClickListener implements AdapterView.OnItemClickListener {
	final GroupParamFragment fragment;

	ParamItemClickListener(GroupParamFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView parentView, View view, int position, long id) {
		Intent intent = new Intent(fragment.getActivity(), MenuActivity.class);
		intent.putExtra("item", "parameter");
		// "P;" marks a row of the opened file, for example "P;3".
		intent.putExtra("count", "P;" + position);
		// The menu edits a ParamRecord, so the file entry is converted the way BTClient does it.
		ParamRecord param = BTClient.toParameter(AppState.recentList.get(position));
		// Overwritten with the file's value, so the menu shows the value stored in the file.
		param.setResult(AppState.recentList.get(position).getValue());
		AppState.currentParam = param;
		AppState.locked = true;
		fragment.startActivity(intent);
	}
}
