/*
 * Dismisses the compare dialog when its negative button is pressed; the stored parent listener is
 * kept but not used here.
 */
package com.selmelor.parameter;

import android.content.DialogInterface;

class CompareCancelListener implements DialogInterface.OnClickListener {
    final FragmentButtonListener parent;

    CompareCancelListener(FragmentButtonListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
