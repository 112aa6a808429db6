/*
 * Handles the positive button of the compare dialog: when both file fields hold text it dismisses
 * the dialog, merges the two loaded lists and swaps in a new compare fragment, and otherwise it
 * shows a toast asking for a file name.
 */
package com.selmelor.parameter;

import android.content.DialogInterface;
import android.widget.Toast;

import com.selmelor.R;

class CompareConfirmListener implements DialogInterface.OnClickListener {
    final FragmentButtonListener parent;

    CompareConfirmListener(FragmentButtonListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the text of the two fields is checked here; the lists themselves are filled when
        // each file is picked in the file manager.
        if (HomeFragment.firstFileInput.getText().length() > 0 && HomeFragment.secondFileInput.getText().length() > 0) {
            dialog.dismiss();
            parent.fragment.mergeEntries();
            ParamCompareFragment compareFragment = new ParamCompareFragment();
            parent.fragment.replaceFragment(compareFragment);

        } else {
            Toast.makeText(parent.fragment.getActivity(), parent.fragment.getResources().getString(R.string.entryfilename), Toast.LENGTH_LONG).show();
        }
    }

}
