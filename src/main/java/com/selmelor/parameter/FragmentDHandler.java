/*
 * Handles message codes for the group D parameter fragment, which registers this handler as
 * BTClient.paramHandlerD. Code 0 styles and opens the loading dialog, and codes 2, 3 and 5 rebuild
 * and reattach the list adapter and close it; other codes are ignored.
 */
package com.selmelor.parameter;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.selmelor.R;
import com.selmelor.state.AppState;

class FragmentDHandler extends Handler {

	final ParameterFragmentD fragment;

	FragmentDHandler(ParameterFragmentD fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {

			case 0 :
				// Shows the dialog only at access level 'd', and dialogShown stops a repeated code
				// 0 from reopening it.
				if(!fragment.dialogShown&& AppState.accessLevel == 'd') {
					fragment.styleDialog(fragment.progressDialog);
					fragment.showDialog(fragment.getResources().getString(R.string.dialogtitle1));
					fragment.dialogShown=true;
				}
				break;

				/*    use handler to refresh the adapter    */
			case 2 :
				fragment.enabled = false;
				// createAdapter must come first, because refreshAdapter attaches the static
				// adapter built here from groupDList.
				fragment.createAdapter();
				ParameterFragmentD.refreshAdapter();
				fragment.dismissDialog();
				fragment.dialogShown=false;

				fragment.pullDownView.refreshComplete();
				fragment.pullDownView.loadComplete();

				break;
			case 5 :
				fragment.enabled = false;
				// Codes 5 and 3 dismiss the dialog before rebuilding, unlike code 2.
				fragment.dismissDialog();
				fragment.createAdapter();
				ParameterFragmentD.refreshAdapter();
				fragment.dialogShown=false;
				Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.dialogtitle), 2000).show();
				break;
			case 3:
				fragment.enabled = false;
				fragment.dismissDialog();
				fragment.createAdapter();
				ParameterFragmentD.refreshAdapter();
				fragment.dialogShown=false;
				Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.dialogtitle), 2000).show();
				break;
			default :
				break;
		}
    }
}
