/*
 * Click handler that finishes the given MenuActivity on any click, whatever view was clicked.
 */
package com.selmelor.menu;

import android.view.View;

@SuppressWarnings("deprecation")
class FinishClickListener implements View.OnClickListener {
    final MenuActivity activity;

    FinishClickListener(MenuActivity activity) {
        this.activity = activity;        
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
