package com.selmelor.parameter;

import android.view.View;
import android.widget.Toast;

import com.selmelor.R;
import com.selmelor.archive.ParamRecord;
import com.selmelor.state.AppState;

/**
 * Adds the row's record to groupParamList unless a record with the same code is already there.
 */
class ParameterFAddClickListener implements View.OnClickListener {
	final ParameterFAdapter adapter;
	private final int position;
	ParameterFAddClickListener(ParameterFAdapter parameterFAdapter, int position) {
		adapter = parameterFAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		// Reset before the duplicate check, so they change even when nothing is added.
		AppState.recentList.clear();
		AppState.dataReady = false;
		//判断当前参数是否已添加，避免重复添加
		adapter.selectedItem = new ParamRecord();
		adapter.selectedItem = (ParamRecord) adapter.items.get(position);
		if (AppState.groupParamList.size() != 0){
			boolean isRepeat = false;
			for (int i=0; i<AppState.groupParamList.size(); i++){
				// Duplicates are matched by code alone. A null code throws.
				if (adapter.selectedItem.getCode().equals(AppState.groupParamList.get(i).getCode())) {
					isRepeat = true;
					Toast.makeText(adapter.activity, adapter.activity.getResources().getString(R.string.repeatoperation), Toast.LENGTH_SHORT).show();
				}
			}
			// Adds only if no earlier entry matched, which keeps codes unique in groupParamList.
			if (! isRepeat) {
				AppState.groupParamList.add(adapter.selectedItem);
				// Reset on every add, so range data is rebuilt for the new contents.
				AppState.hasRangeData = false;

				Toast.makeText(adapter.activity, adapter.activity.getResources().getString(R.string.addsuccess), Toast.LENGTH_SHORT).show();
			}
		}else {
			AppState.groupParamList.add(adapter.selectedItem);
			AppState.hasRangeData = false;

			Toast.makeText(adapter.activity, adapter.activity.getResources().getString(R.string.addsuccess), Toast.LENGTH_SHORT).show();
		}
	}
}
