/*
 * Dismisses the dialog it is attached to when its button is pressed; the stored fragment is not
 * used.
 */
package com.selmelor.parameter;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
    final HomeFragment fragment;

    DismissListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
