package com.selmelor.grouplist;

import android.view.View;
import android.widget.Toast;

import com.selmelor.R;
import com.selmelor.state.AppState;

/**
 * Deletes one row's entry from AppState.groupParamList, drops matching positions from
 * AppState.groupListEditedRows and moves the later ones down by one.
 */
final class DeleteClickListener implements View.OnClickListener {
	
	final GroupAdapter adapter;
	private final int position;
	DeleteClickListener(GroupAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v ) {
		// Removes by index, so later entries shift down by one.
		AppState.groupParamList.remove(position);
		for(int i=0;i<AppState.groupListEditedRows.size();i++){
			// After a removal the next element moves into index i, so i is checked again.
			if(position==AppState.groupListEditedRows.get(i))
				AppState.groupListEditedRows.remove(i--);
			else if(position<AppState.groupListEditedRows.get(i))
				AppState.groupListEditedRows.set(i, AppState.groupListEditedRows.get(i)-1);
		}
		adapter.notifyDataSetChanged();
		Toast.makeText(adapter.activity,
				adapter.activity.getResources().getString(R.string.deletesuccess),
				Toast.LENGTH_SHORT).show();
	}
}
