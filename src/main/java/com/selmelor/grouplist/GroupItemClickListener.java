package com.selmelor.grouplist;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selmelor.menu.MenuActivity;
import com.selmelor.state.AppState;

/**
 * Opens the parameter menu for a tapped row of the group list (groupParamList); "G;pos" tells it which
 * row to mark after a write.
 */
class GroupItemClickListener implements AdapterView.OnItemClickListener {
	final GroupParamFragment fragment;

	GroupItemClickListener(GroupParamFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView parentView, View view, int position, long id) {
		Intent intent = new Intent(fragment.getActivity(), MenuActivity.class);
		intent.putExtra("item", "parameter");
		// "G;" marks a group list row and is followed by its index, for example "G;3".
		intent.putExtra("count", "G;" + position);
		// Set before the menu starts, since the menu works on currentParam.
		AppState.currentParam = AppState.groupParamList.get(position);
		// The 'M' re-read result then comes back to this screen's BluetoothHandler.
		AppState.locked = true;
		fragment.startActivity(intent);
	}
}
