package com.selmelor.parameter;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.selmelor.R;
import com.selmelor.state.AppState;

/**
 * Handles Bluetooth progress messages for TabOneFragment on the thread it was created on.
 */
class TabOneHandler extends Handler {

	final TabOneFragment fragment;

	TabOneHandler(TabOneFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message message) {
		// Codes other than 0, 2, 3 and 5 fall to default and are ignored.
		switch (message.what) {

			case 0 :
				// Shows the dialog only while the active access level is 'b', so replies aimed at
				// another fragment are ignored.
				if(!fragment.dialogShown&& AppState.accessLevel == 'b') {
					fragment.showDialog(fragment.getResources().getString(R.string.dialogtitle1));
					// The flag keeps repeated code 0 messages from opening a second dialog until a
					// code 2, 3 or 5 clears it.
					fragment.dialogShown=true;
				}
				break;

				/*    use handler to refresh the adapter    */
			case 2 :
				// Codes 2, 5 and 3 all rebuild the list and close the dialog; only 2 also closes
				// the pull header, and 5 and 3 show a toast.
				fragment.enabled = false;
				fragment.createAdapter();
				TabOneFragment.refreshAdapter();
				fragment.dismissDialog();
				fragment.dialogShown=false;

				// Both calls are made whatever gesture started the request, so neither header is
				// left spinning.
				fragment.pullDownView.refreshComplete();
				fragment.pullDownView.loadComplete();

				break;
			case 5 :
				fragment.enabled = false;
				fragment.createAdapter();
				TabOneFragment.refreshAdapter();
				fragment.dismissDialog();
				fragment.dialogShown=false;
				// The duration passed is 2000 and not a LENGTH constant.
				Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.dialogtitle), 2000).show();
				break;
			case 3:
				fragment.enabled = false;
				fragment.createAdapter();
				TabOneFragment.refreshAdapter();
				fragment.dismissDialog();
				fragment.dialogShown=false;
				Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.dialogtitle), 2000).show();
				break;
			default :
				break;
		}
    }
}
