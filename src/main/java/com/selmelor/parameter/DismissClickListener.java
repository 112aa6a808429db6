package com.selmelor.parameter;

import android.content.DialogInterface;

/**
 * Dialog button handler that just closes the dialog.
 */
class DismissClickListener implements DialogInterface.OnClickListener {
    /**
     * The owner is kept but never read; the handler only closes the dialog.
     */
    final ParamCompareFragment owner;

    DismissClickListener(ParamCompareFragment fragment) {
        this.owner = fragment;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
