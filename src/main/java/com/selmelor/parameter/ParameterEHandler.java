/*
 * Turns Bluetooth result codes for group 'e' into screen updates on ParameterEFragment, running on
 * the thread whose Looper it was created on. Code 2 redraws the list and then closes the progress
 * dialog. Codes 3 and 5 close the dialog first, redraw and show a toast. Code 0 opens the dialog
 * if it is not already up. The dialogShown flag is shared with the fragment, so the dialog opens
 * at most once until a redraw code clears it.
 */
package com.selmelor.parameter;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.selmelor.R;
import com.selmelor.state.AppState;

class ParameterEHandler extends Handler {

    final ParameterEFragment fragment;

    ParameterEHandler(ParameterEFragment parameterEFragment) {
        fragment = parameterEFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                fragment.enabled = false;
                // createAdapter must come before refreshAdapter. It builds a fresh adapter over
                // groupEList with an empty selection, and refreshAdapter then fills that selection
                // from groupEEditedRows only if that list is non-empty.
                fragment.createAdapter();
                ParameterEFragment.refreshAdapter();

                fragment.dismissDialog();
                // Clearing the flag lets a later code 0 or pull-down show the dialog again.
                fragment.dialogShown = false;

                fragment.pullDownView.refreshComplete();
                fragment.pullDownView.loadComplete();
                break;

            // Cases 3 and 5 redraw, close the dialog and end the pull-down animation the same way,
            // then show a toast.
            case 3:
                fragment.enabled = false;
                fragment.dismissDialog();
                fragment.createAdapter();
                ParameterEFragment.refreshAdapter();

                fragment.dialogShown = false;

                fragment.pullDownView.refreshComplete();
                fragment.pullDownView.loadComplete();

                Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.dialogtitle), 2000).show();

                break;

            case 5:
                fragment.enabled = false;
                fragment.dismissDialog();
                fragment.createAdapter();
                ParameterEFragment.refreshAdapter();

                fragment.dialogShown = false;

                fragment.pullDownView.refreshComplete();
                fragment.pullDownView.loadComplete();

                Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.dialogtitle), 2000).show();

                break;

            case 0:
                if (! fragment.dialogShown) {
                    // A code 0 opens the dialog only when the access level is 'e'. For any other
                    // level nothing happens.
                    if (AppState.accessLevel == 'e') {
                        fragment.styleDialog(fragment.progressDialog);
                        fragment.showDialog(fragment.getResources().getString(R.string.dialogtitle1));
                        fragment.dialogShown = true;
                    }
                }
                break;


            // Any other code is ignored.
            default:
                break;
        }
    }
}
