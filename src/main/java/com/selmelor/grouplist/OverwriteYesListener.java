/*
 * Keeps the writer, file name and folder chosen in the save step and saves only when the overwrite
 * is confirmed. Any exception from saveParameters shows the fail toast and returns, so the success
 * toast appears only when the save returned normally.
 */
package com.selmelor.grouplist;

import android.content.DialogInterface;
import android.widget.Toast;

import com.selmelor.R;
import com.selmelor.parameter.ParameterFileWriter;
import com.selmelor.state.AppState;

/**
 * Overwrites the existing file, with the drive's values (mode 1) when connected and the list's
 * values (mode 0) when not.
 */
class OverwriteYesListener implements DialogInterface.OnClickListener {
	final GroupParamFragment fragment;
	private final ParameterFileWriter saver;
	private final String fileName;
	private final String folder;

	OverwriteYesListener(GroupParamFragment fragment, ParameterFileWriter saver, String fileName, String folder) {
		this.fragment = fragment;
		this.saver = saver;
		this.fileName = fileName;
		this.folder = folder;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			if (AppState.deviceConnected) {
				// Mode 1 is used only while deviceConnected is true; the second argument is null
				// in both branches.
				saver.saveParameters(fileName, null, 1, folder);
			} else {
				saver.saveParameters(fileName, null, 0, folder);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(fragment.getActivity(), R.string.fail, Toast.LENGTH_LONG).show();
			return;
		}
		Toast.makeText(fragment.getActivity(), R.string.savesuccess, Toast.LENGTH_LONG).show();
	}
}
