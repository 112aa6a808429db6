package com.selmelor.parameter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selmelor.state.AppState;
import com.selmelor.menu.MenuActivity;

/**
 * Opens the detail menu for the tapped fault entry.
 */
class FragmentDItemClickListener implements AdapterView.OnItemClickListener {
	final ParameterFragmentD fragment;

	FragmentDItemClickListener(ParameterFragmentD fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView parentView, View view, int position, long id) {
		Intent intent = new Intent(fragment.getActivity(), MenuActivity.class);

		intent.putExtra("item", "parameter");
		// The extra holds the list tag and the position, e.g. "d;0" for the first row.
		intent.putExtra("count", "d;"+String.valueOf(position));
		// The record is read from groupDList, so the list must still match the one the adapter was
		// built from.
		AppState.currentParam = AppState.groupDList.get(position);
		AppState.locked = false;

		if (intent != null) {
			fragment.startActivity(intent);
		}
	}
}
