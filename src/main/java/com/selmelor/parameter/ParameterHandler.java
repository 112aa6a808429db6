/*
 * Handles messages for the home fragment's save flow, chosen by msg.what: 0 may show the progress
 * dialog, 2 writes the file and closes the dialog, and 3 and 5 close it with a toast. The
 * fragment's dialogShown and enabled flags are shared with SaveNameListener, which also opens the
 * dialog and stores the file name that message 2 saves under.
 */
package com.selmelor.parameter;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.selmelor.R;
import com.selmelor.state.AppState;

class ParameterHandler extends Handler {
        final HomeFragment fragment;

        ParameterHandler(HomeFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // The dialogShown flag keeps a second dialog from opening while one is already
                    // showing.
                    if (!fragment.dialogShown) {
                        // The dialog opens only while accessLevel is 'b'; at any other level
                        // message 0 does nothing.
                        if (AppState.accessLevel == 'b') {
                            fragment.showDialog(fragment.getResources().getString(R.string.dialogtitle1));
                            fragment.dialogShown = true;
                        }
                    }
                    break;
                case 2:
                    // Saves under the name SaveNameListener stored in fileName, into the folder
                    // typed in fileSelectView; the toast shows only when saveFile returns true,
                    // and the steps below run either way.
                    if (fragment.saveFile(fragment.fileName, HomeFragment.fileSelectView.getText().toString()))
                        Toast.makeText(fragment.getActivity(), R.string.savesuccess, Toast.LENGTH_LONG).show();
                    fragment.enabled = false;
                    fragment.dialogShown = false;
                    fragment.dismissDialog();
                    break;
                case 3:
                    // Cases 3 and 5 do the same work: reset both flags so a later message 0 can
                    // show the dialog again, close it and show the same toast.
                    fragment.enabled = false;
                    fragment.dialogShown = false;
                    fragment.dismissDialog();
                    Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.dialogtitle), 2000).show();
                    break;
                case 5:
                    fragment.enabled = false;
                    fragment.dialogShown = false;
                    fragment.dismissDialog();
                    Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.dialogtitle), 2000).show();
                    break;
            }
        }
    }
