/*
 * Runs when the save-name dialog is confirmed: it checks storage and the typed name, stores the
 * name on the fragment, and while connected shows the progress dialog before queuing reads. The
 * name kept in fragment.fileName is what ParameterHandler later passes to saveFile.
 */
package com.selmelor.parameter;

import android.content.DialogInterface;
import android.os.Environment;
import android.widget.EditText;
import android.widget.Toast;

import com.selmelor.R;
import com.selmelor.archive.DataBlock;
import com.selmelor.state.AppState;

/**
 * Checks the save name and, while paramsLoaded and connected, queues one read block for each
 * parameter.
 */
class SaveNameListener implements DialogInterface.OnClickListener {
    final HomeFragment fragment;
    private final EditText nameInput;

    SaveNameListener(HomeFragment fragment, EditText text) {
        this.fragment = fragment;
        this.nameInput = text;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // Without mounted external storage, nothing is stored and only an error toast is
            // shown.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                AppState.paramChanged = true;
                fragment.fileName = nameInput.getText().toString();
                // A blank or whitespace-only name shows a toast and skips dismiss(), although
                // fileName already holds the typed text.
                if (fragment.fileName.trim().length() == 0) {
                    Toast.makeText(fragment.getActivity(), R.string.entryfilename, Toast.LENGTH_LONG).show();
                } else {
                    if (AppState.paramsLoaded && AppState.deviceConnected) {
                        // The shared dialogShown flag keeps a second dialog from opening;
                        // ParameterHandler clears it when it closes the dialog.
                        if (!fragment.dialogShown) {
                            fragment.showDialog(fragment.getResources().getString(R.string.dialogtitle1));
                            fragment.dialogShown = true;
                        }
                        // Blocks are queued only when isFreeSlot reports free, and each is
                        // configured with its index, so a list of three parameters queues blocks
                        // 0, 1 and 2.
                        if (AppState.isFreeSlot('a', 0)) {
                            for (int i = 0; i < AppState.paramList.size(); i++) {
                                DataBlock dataBlock = new DataBlock();
                                dataBlock.configure(i, 'a', 'r');
                                AppState.registerList.add(dataBlock);

                            }
                        }
                    }
                    // Reached whether or not anything was queued, so a save while offline just
                    // closes the dialog here.
                    dialog.dismiss();
                }

            } else {
                Toast.makeText(fragment.getActivity(), R.string.sdcarderror, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            // Any exception in these steps ends in the fail toast, and its stack trace is printed.
            Toast.makeText(fragment.getActivity(), R.string.fail, Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }
}
