package com.selmelor.parameter;

import android.view.View;

/**
 * Copies the typed path into HomeFragment.fileSelectView, the folder field of the save dialog that is
 * open: each save dialog points it at its own field.
 */
class SelectPathListener implements View.OnClickListener {
    final MyFileManagerselect selector;

    SelectPathListener(MyFileManagerselect selector) {
        this.selector = selector;
    }

    @Override
    public void onClick(View v) {
        HomeFragment.fileSelectView.setText(selector.inputField.getText().toString());
        selector.finish();
    }
}
