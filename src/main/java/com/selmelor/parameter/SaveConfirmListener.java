package com.selmelor.parameter;

import android.content.DialogInterface;
import android.widget.Toast;

import com.selmelor.R;
import com.selmelor.state.AppState;

/**
 * Saves the parameters under the name given into the folder given, choosing mode 1 when a device
 * is connected and mode 0 when not.
 */
class SaveConfirmListener implements DialogInterface.OnClickListener {
    final HomeFragment fragment;
    private final ParameterFileWriter saver;
    private final String fileName;
    private final String path;

    SaveConfirmListener(HomeFragment fragment, ParameterFileWriter saver, String fileName, String path) {
        this.fragment = fragment;
        this.saver = saver;
        this.fileName = fileName;
        this.path = path;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (AppState.deviceConnected == true) {
            try {
                this.saver.saveParameters(fileName, null,1,path);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(fragment.getActivity(), R.string.fail, Toast.LENGTH_LONG).show();
                return;
            }
        } else
            try {
                this.saver.saveParameters(fileName, null,0,path);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(fragment.getActivity(), R.string.fail, Toast.LENGTH_LONG).show();
                return;
            }
        // A save that threw has said so above; only a finished one reaches the success toast.
        Toast.makeText(fragment.getActivity(), R.string.savesuccess, Toast.LENGTH_LONG).show();
    }
}
