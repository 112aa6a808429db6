package com.selmelor.parameter;

import android.content.Intent;
import android.view.View;

/**
 * Opens the file manager to choose the first file of a two-file compare; the result lands in
 * HomeFragment.firstFileInput.
 */
class SelectFirstFileListener implements View.OnClickListener {
    final FragmentButtonListener parent;

    SelectFirstFileListener(FragmentButtonListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {

        Intent mintent2 = new Intent(parent.fragment.getActivity(), com.selmelor.parameter.MyFileManager.class);
        // "comparetwo_one" tells the file manager to fill the first slot.
        mintent2.putExtra("function", "comparetwo_one");
        if (mintent2 != null) {
            parent.fragment.startActivity(mintent2);
        }
    }
}
