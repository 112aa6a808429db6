package com.selmelor.parameter;

import android.content.Intent;
import android.view.View;

/**
 * Click listener for the file-picker button on the comparison screen.
 */
class FileSelectClickListener implements View.OnClickListener {
    final ParamCompareFragment owner;

    FileSelectClickListener(ParamCompareFragment fragment) {
        this.owner = fragment;
    }

    public void onClick(View v) {
        // Starts the file picker as a plain activity; no result is read back here.
        Intent intent = new Intent(owner.getActivity(), MyFileManagerselect.class);
        owner.startActivity(intent);
    }
}
