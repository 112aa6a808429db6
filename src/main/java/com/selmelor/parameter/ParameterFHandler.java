/*
 * Turns Bluetooth result codes for group 'f' into updates on ParameterFFragment. Code 2 rebuilds
 * the list, closes the progress dialog and ends the pull-down animation. Codes 3 and 5 close the
 * dialog, rebuild the list and show a toast. Code 0 opens the dialog when it is not already shown.
 * The dialogShown flag is shared with the fragment to keep the dialog from opening twice.
 */
package com.selmelor.parameter;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.selmelor.R;
import com.selmelor.state.AppState;

class ParameterFHandler extends Handler {

    final ParameterFFragment fragment;

    ParameterFHandler(ParameterFFragment parameterFFragment) {
        fragment = parameterFFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                fragment.enabled = false;
                // The adapter must exist before the static refreshAdapter uses it. The fresh
                // adapter starts with no selection until groupFEditedRows is applied.
                fragment.createAdapter();
                ParameterFFragment.refreshAdapter();

                fragment.dismissDialog();
                // Resetting the flag lets the next code 0 or pull-down open the dialog again.
                fragment.dialogShown = false;

                fragment.pullDownView.refreshComplete();
                fragment.pullDownView.loadComplete();
                break;

            case 3:
                fragment.enabled = false;
                fragment.dismissDialog();
                fragment.createAdapter();
                ParameterFFragment.refreshAdapter();

                fragment.dialogShown = false;

                Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.dialogtitle), 2000).show();
                break;

            case 5:
                fragment.enabled = false;
                fragment.dismissDialog();
                fragment.createAdapter();
                ParameterFFragment.refreshAdapter();

                fragment.dialogShown = false;

                Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.dialogtitle), 2000).show();
                break;

            case 0:
                if (! fragment.dialogShown) {
                    // Only an access level of 'f' opens the dialog on code 0.
                    if (AppState.accessLevel == 'f') {
                        fragment.styleDialog(fragment.progressDialog);
                        fragment.showDialog(fragment.getResources().getString(R.string.dialogtitle1));
                        fragment.dialogShown = true;
                    }
                }
                break;

            // Unlisted codes are ignored.
            default:
                break;
        }
    }
}
