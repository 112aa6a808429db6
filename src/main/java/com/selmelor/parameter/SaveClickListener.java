/*
 * Saves the current comparison when the dialog's confirm button is pressed, but only with external
 * storage mounted. It writes through CompareFileWriter, using the shared case names, the name
 * typed in the dialog and the folder text in ParamCompareFragment.fileSelectView. On success it
 * shows a toast and dismisses the dialog; unmounted storage gets an SD-card error toast instead.
 */
package com.selmelor.parameter;

import android.content.DialogInterface;
import android.os.Environment;
import android.widget.EditText;
import android.widget.Toast;

import com.selmelor.R;
import com.selmelor.state.AppState;

/**
 * Confirm handler for the "save comparison" dialog — writes the file and shows a toast.
 */
class SaveClickListener implements DialogInterface.OnClickListener {
    final ParamCompareFragment owner;
    private final EditText fileNameInput;

    SaveClickListener(ParamCompareFragment fragment, EditText editText) {
        this.owner = fragment;
        this.fileNameInput = editText;
    }

    public void onClick(DialogInterface dialog, int which) {
        try {
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                CompareFileWriter writer = new CompareFileWriter(owner.getActivity());
                try {
                    // The writer adds ".cpr" to the typed name and uses the folder text as the
                    // path just as it stands.
                    writer.writeCompareFile(AppState.case1Name,
                            AppState.case2Name, fileNameInput.getText().toString(),
                            ParamCompareFragment.fileSelectView.getText().toString());
                } catch (Exception e) {
                    // A write failure says so, and the dialog stays open.
                    e.printStackTrace();
                    Toast.makeText(owner.getActivity(), R.string.fail, Toast.LENGTH_LONG).show();
                    return;
                }
                Toast.makeText(owner.getActivity(), owner.getResources().getString(R.string.savesuccess),
                        Toast.LENGTH_LONG).show();
                dialog.dismiss();
            } else {
                Toast.makeText(owner.getActivity(), R.string.sdcarderror,
                        Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {
            // This outer catch covers failures outside the write, such as reading the storage
            // state or showing the success toast.
            Toast.makeText(owner.getActivity(), R.string.fail,
                    Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }
}
