package com.selmelor.grouplist;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.selmelor.R;
import com.selmelor.state.AppState;

/**
 * Handles the group list's drive traffic ('G' and 'P'): 0 opens the progress dialog once, 2 (writes
 * done) closes it and writes the modify log, 101 (reads done) closes it and redraws the list, 5
 * closes it with a toast, and 7 (the 'M' re-read after a single edit) copies the new value in.
 */
class BluetoothHandler extends Handler {
	final GroupParamFragment fragment;

	BluetoothHandler(GroupParamFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// progressShown makes repeated 0 messages open the dialog only once.
			if (!fragment.progressShown) {
				fragment.styleProgressDialog(fragment.progressDialog);
				fragment.progressDialog.show();
				fragment.progressShown = true;
			}
			break;
		case 2:
			// The flag is cleared with each dismiss, so the next 0 opens the dialog again.
			fragment.progressShown = false;
			fragment.progressDialog.dismiss();
			// The same choice of list as encodeValues, which queued the writes.
			if (AppState.hasRangeData) {
				fragment.writeModifyLogParams();
			} else {
				fragment.writeModifyLogGroups();
			}
			break;
		case 101:
			fragment.progressShown = false;
			fragment.progressDialog.dismiss();
			// A read that filled the group list shows groups; otherwise the parameter list is
			// shown.
			if (AppState.groupParamList.size() > 0) {
				fragment.showGroupList();
			} else {
				fragment.showParamList();
			}
			break;
		case 5:
			fragment.progressShown = false;
			fragment.progressDialog.dismiss();
			Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.dialogtitle), Toast.LENGTH_LONG).show();
			break;
		case 7:
			// The progress dialog is left as it is.
			fragment.applyEditedValue();
			break;
		}
	}
}
