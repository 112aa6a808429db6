package com.selmelor.parameter;

import android.content.Intent;
import android.view.View;

/**
 * Opens the file manager to choose the second compare file; the result lands in
 * HomeFragment.secondFileInput.
 */
class SelectSecondFileListener implements View.OnClickListener {
    final FragmentButtonListener parent;

    SelectSecondFileListener(FragmentButtonListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {


        Intent intent = new Intent(parent.fragment.getActivity(), MyFileManager.class);
        // "comparetwo_two" tells the file manager to fill the second slot.
        intent.putExtra("function", "comparetwo_two");
        if (intent != null) {
            parent.fragment.startActivity(intent);
        }
    }
}
