/*
 * Saves only when external storage is mounted and the typed name is not blank. It calls saveToFile
 * with the folder from the static fileSelectView, and any exception becomes a fail toast.
 */
package com.selmelor.grouplist;

import android.content.DialogInterface;
import android.os.Environment;
import android.widget.EditText;
import android.widget.Toast;

import com.selmelor.R;
import com.selmelor.state.AppState;

/**
 * Checks the typed name and saves the list as name.par into the folder shown in the dialog.
 */
class SaveOkListener implements DialogInterface.OnClickListener {
	final GroupParamFragment fragment;
	private final EditText nameInput;

	SaveOkListener(GroupParamFragment fragment, EditText nameInput) {
		this.fragment = fragment;
		this.nameInput = nameInput;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				// Cleared as soon as storage is mounted, before the name is checked, so even a
				// rejected name resets it.
				AppState.paramChanged = false;
				String name = nameInput.getText().toString();
				// A name of only spaces is rejected the same way as an empty one.
				if (name.trim().length() == 0) {
					Toast.makeText(fragment.getActivity(), R.string.entryfilename, Toast.LENGTH_LONG).show();
				} else {
					fragment.saveToFile(name, GroupParamFragment.fileSelectView.getText().toString());
					// Dismissed only after saveToFile returns; if saveToFile throws, the catch
					// below runs first.
					dialog.dismiss();
				}
			} else {
				Toast.makeText(fragment.getActivity(), R.string.sdcarderror, Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			Toast.makeText(fragment.getActivity(), R.string.fail, Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
	}
}
