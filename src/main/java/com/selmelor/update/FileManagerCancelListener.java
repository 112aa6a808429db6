package com.selmelor.update;

import android.view.View;

class FileManagerCancelListener implements View.OnClickListener{
	final MyFileManagerUpdate activity;

	FileManagerCancelListener( MyFileManagerUpdate myfilemanager){
		activity = myfilemanager;
	}

	@Override
	public void onClick(View view){
		// Closes the picker and leaves AppState.pickedIbfPath and the shown name unchanged.
		activity.finish();
	}

}
