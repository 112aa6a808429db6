package com.selmelor.parameter;

import android.view.View;
import android.widget.Toast;

import com.selmelor.R;
import com.selmelor.archive.ParamRecord;
import com.selmelor.state.AppState;

/**
 * Adds the row's record to AppState.groupParamList unless a record with the same code is already there.
 */
class ParameterEAddClickListener implements View.OnClickListener {
	final ParameterEAdapter adapter;
	private final int position;
	ParameterEAddClickListener(ParameterEAdapter parameterEAdapter, int position) {
		adapter = parameterEAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		// Clears recentList and dataReady before the check, so they are reset even when the add is
		// refused as a duplicate.
		AppState.recentList.clear();
		AppState.dataReady = false;
		//判断当前参数是否已添加，避免重复添加
		adapter.selectedItem = new ParamRecord();
		adapter.selectedItem = (ParamRecord) adapter.items.get(position);
		if (AppState.groupParamList.size() != 0){
			boolean isRepeat = false;
			for (int i=0; i<AppState.groupParamList.size(); i++){
				// Duplicates are matched by code only. A null code would throw here.
				if (adapter.selectedItem.getCode().equals(AppState.groupParamList.get(i).getCode())) {
					isRepeat = true;
					Toast.makeText(adapter.activity, adapter.activity.getResources().getString(R.string.repeatoperation), Toast.LENGTH_SHORT).show();
				}
			}
			// Reached without adding when any earlier entry matched, so only one copy per code
			// ever enters groupParamList from here.
			if (! isRepeat) {
				AppState.groupParamList.add(adapter.selectedItem);

				// Cleared after every successful add, so range data is rebuilt for the new log
				// contents.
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
