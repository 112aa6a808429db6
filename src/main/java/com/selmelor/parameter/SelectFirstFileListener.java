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

        Intent intent = new Intent(parent.fragment.getActivity(), MyFileManager.class);
        // "comparetwo_one" tells the file manager to fill the first slot.
        intent.putExtra("function", "comparetwo_one");
        if (intent != null) {
            parent.fragment.startActivity(intent);
        }
    }
}
