/*
 * Closes the file manager screen when its back view is clicked, by finishing the MyFileManager
 * activity it holds.
 */
package com.selmelor.parameter;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final MyFileManager manager;

    BackClickListener(MyFileManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View view) {
        manager.finish();
    }
}
