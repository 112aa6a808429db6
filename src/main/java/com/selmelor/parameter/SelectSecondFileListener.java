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


        Intent mintent2 = new Intent(parent.fragment.getActivity(), com.selmelor.parameter.MyFileManager.class);
        // "comparetwo_two" tells the file manager to fill the second slot.
        mintent2.putExtra("function", "comparetwo_two");
        if (mintent2 != null) {
            parent.fragment.startActivity(mintent2);
        }
    }
}
