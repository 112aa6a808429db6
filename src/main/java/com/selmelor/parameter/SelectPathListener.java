package com.selmelor.parameter;

import android.view.View;

/**
 * Copies the typed path into HomeFragment.fileSelectView, which ParameterHandler uses as the save
 * name.
 */
class SelectPathListener implements View.OnClickListener {
    final com.selmelor.parameter.MyFileManagerselect selector;

    SelectPathListener(com.selmelor.parameter.MyFileManagerselect selector) {
        this.selector = selector;
    }

    @Override
    public void onClick(View v) {
        HomeFragment.fileSelectView.setText(selector.inputField.getText().toString());
        selector.finish();
    }
}
