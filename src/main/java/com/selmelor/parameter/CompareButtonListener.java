/*
 * Handles the comparison screen's two buttons. Return replaces the screen with a new HomeFragment
 * through the owner, then resets the shared case names and row list in AppState. Save only asks
 * the owner to show its dialog.
 */
package com.selmelor.parameter;

import android.view.View;

import com.selmelor.R;
import com.selmelor.state.AppState;

/**
 * Click listener for the comparison screen's Return and Save buttons.
 */
class CompareButtonListener implements View.OnClickListener {
    final ParamCompareFragment owner;

    CompareButtonListener(ParamCompareFragment fragment) {
        this.owner = fragment;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.compare_return:
                HomeFragment homeFragment = new HomeFragment();
                owner.replaceFragment(homeFragment);

                // Empty names make the next comparison start fresh; CompareFileReader sets them
                // again from a file's second and third lines.
                AppState.case1Name = "";
                AppState.case2Name = "";
                if (AppState.parameterList != null) {
                    AppState.parameterList.clear();
                }
                break;
            case R.id.compare_save:
                owner.showSaveDialog();
                break;
        }
    }
}
