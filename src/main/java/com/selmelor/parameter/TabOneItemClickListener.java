package com.selmelor.parameter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selmelor.state.AppState;
import com.selmelor.menu.MenuActivity;

/**
 * Opens the detail menu for the tapped b entry.
 */
class TabOneItemClickListener implements AdapterView.OnItemClickListener {
	final TabOneFragment fragment;

	TabOneItemClickListener(TabOneFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * currentParam and locked are set before startActivity, so MenuActivity finds the tapped
	 * record already in AppState.
	 */
	@Override
	public void onItemClick(AdapterView parentView, View view, int position, long id) {
		Intent intent = null;

		intent = new Intent(fragment.getActivity(), MenuActivity.class);

		intent.putExtra("item", "parameter");
		// The extra holds the list tag and the position, e.g. "b;3" for the fourth row.
		intent.putExtra("count", "b;"+String.valueOf(position));
		// The record is read from groupBList, so the list must still match the one the adapter
		// was built from.
		AppState.currentParam = AppState.groupBList.get(position);
		AppState.locked = false;

		if (intent != null) {
			fragment.startActivity(intent);
		}
	}
}
