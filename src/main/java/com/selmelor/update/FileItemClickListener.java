package com.selmelor.update;

import android.view.View;
import android.widget.AdapterView;

import com.selmelor.menu.UpdateFragment;
import com.selmelor.state.AppState;

class FileItemClickListener implements AdapterView.OnItemClickListener{
	final MyFileManagerUpdate activity;

	FileItemClickListener( MyFileManagerUpdate myfilemanager){
		activity = myfilemanager;
	}

	/**
	 * Any row, directories included, stores its path in AppState.lastCode, shows its name in the
	 * update screen and closes the picker.
	 */
	@Override
	public void onItemClick(AdapterView adapterview, View view, int position, long l){
		AppState.lastCode = (String)(activity.paths.get(position));
		UpdateFragment.ibfFileView.setText( (CharSequence )activity.names.get(position) );
		activity.finish();
	}
}
