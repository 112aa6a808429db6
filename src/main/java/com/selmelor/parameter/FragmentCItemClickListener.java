package com.selmelor.parameter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selmelor.state.AppState;
import com.selmelor.menu.MenuActivity;

/**
 * Opens the detail menu for the tapped monitor entry.
 */
class FragmentCItemClickListener implements AdapterView.OnItemClickListener {
	final ParameterFragmentC fragment;

	FragmentCItemClickListener(ParameterFragmentC fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView parentView, View view, int position, long id) {
		Intent intent = new Intent(fragment.getActivity(), MenuActivity.class);

		intent.putExtra("item", "parameter");
		// The extra holds the list tag and the position, e.g. "c;3" for the fourth row.
		intent.putExtra("count", "c;"+String.valueOf(position));
		// The record is read from groupCList, so the list must still match the one the adapter
		// was built from.
		AppState.currentParam = AppState.groupCList.get(position);
		AppState.locked = false;

		if (intent != null) {
			fragment.startActivity(intent);
		}
	}
}
