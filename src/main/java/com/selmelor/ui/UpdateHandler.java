/*
 * Delivers Bluetooth result messages to MachineStateFragment. Its no-argument Handler constructor
 * binds it to the looper of the creating thread, the one running onCreateView, so updateViews runs
 * there. Message 2 refreshes the views and message 5 shows a failure toast.
 */
package com.selmelor.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class UpdateHandler extends Handler{

    final MachineStateFragment fragment;

    UpdateHandler(MachineStateFragment machinestatefragment) {
        fragment = machinestatefragment;
    }

    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case 2: {
                // Each what == 2 message re-reads every AppState state string, so repeated
                // messages are harmless.
                fragment.updateViews();
            }
            break;

            case 5:
                Toast.makeText(fragment.getActivity(), "Failed to get the state!", 2000).show();
                break;

            // Any other message code is ignored.
            default:

            break;

        }

    }
}
