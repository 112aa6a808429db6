/*
 * Closes its own dialog first and then calls the fragment's showSaveDialog, the same call the
 * saveall button makes.
 */
package com.selmelor.parameter;

import android.content.DialogInterface;

class SaveAllListener implements DialogInterface.OnClickListener {
    final HomeFragment fragment;

    SaveAllListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.showSaveDialog();    // 保存全部
    }
}
