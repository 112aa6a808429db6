package com.selmelor.update;

import android.view.View;
import android.widget.AdapterView;

import com.selmelor.menu.UpdateFragment;
import com.selmelor.state.AppState;

import java.io.File;

class FileItemClickListener implements AdapterView.OnItemClickListener{
	final MyFileManagerUpdate activity;

	FileItemClickListener( MyFileManagerUpdate myfilemanager){
		activity = myfilemanager;
	}

	/**
	 * A folder row, and the "b1" (root) and "b2" (parent) rows, open that folder. A file row stores
	 * its path in AppState.pickedIbfPath, shows its name in the update screen and closes the picker.
	 */
	@Override
	public void onItemClick(AdapterView adapterview, View view, int position, long id){
		if (new File((String) activity.paths.get(position)).isDirectory()) {
			activity.loadDirectory((String) activity.paths.get(position));
			return;
		}
		AppState.pickedIbfPath = (String)(activity.paths.get(position));
		UpdateFragment.ibfFileView.setText( (CharSequence )activity.names.get(position) );
		activity.finish();
	}
}
