/*
 * Dispatches clicks on the home screen's buttons by view id: open starts the file manager for a
 * result, saveall shows the save dialog, group swaps in a group fragment and compare builds a
 * dialog for choosing two files. Before dispatching, it saves the pager's current tab in AppState,
 * whichever button was clicked.
 */
package com.selmelor.parameter;

import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.selmelor.MYAPP;
import com.selmelor.R;
import com.selmelor.grouplist.GroupParamFragment;
import com.selmelor.state.AppState;

class FragmentButtonListener implements View.OnClickListener {
    final HomeFragment fragment;

    FragmentButtonListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        AppState.paramTabIndex = fragment.viewPager.getCurrentItem();
        switch (v.getId()) {
            case R.id.open:
                MYAPP.setMode("para");
                Intent intent = new Intent(fragment.getActivity(), MyFileManager.class);
                // par_open makes FileItemClickListener load a .par or .cpr file and return
                // RESULT_OK to this fragment.
                intent.putExtra("function", "par_open");
                AppState.hasRangeData = true;
                if (intent != null) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    fragment.startActivityForResult(intent, 3);
                }
                break;
            case R.id.saveall:
                fragment.showSaveDialog();
                break;
            case R.id.group:
                AppState.groupMode = true;
                // The group fragment is created only once; later clicks show the same instance
                // again.
                if (fragment.groupFragment == null) {
                    fragment.groupFragment = new GroupParamFragment();
                }
                fragment.replaceFragment(fragment.groupFragment);
                break;
            case R.id.compare:
                AppState.accessLevel = 'C';
                LayoutInflater inflater = LayoutInflater.from(fragment.getActivity());
                View dialogView = inflater.inflate(R.layout.dialoglayout, null);
                // The compare rows are cleared as soon as the dialog is built, before any file is
                // chosen.
                AppState.compareRowList.clear();
                // These static fields are pointed at this dialog's inputs before its select
                // buttons can be clicked, so FileItemClickListener writes the chosen paths here
                // and CompareConfirmListener checks these same fields.
                HomeFragment.firstFileInput = (EditText) dialogView.findViewById(R.id.edtInput);
                HomeFragment.secondFileInput = (EditText) dialogView.findViewById(R.id.edtInput2);
                Button firstFileButton = (Button) dialogView.findViewById(R.id.selectfile1);
                firstFileButton.setOnClickListener(new SelectFirstFileListener(this));
                Button secondFileButton = (Button) dialogView.findViewById(R.id.selectfile2);
                secondFileButton.setOnClickListener(new SelectSecondFileListener(this));
                DialogBuilder builder = new DialogBuilder(fragment.getActivity());
                builder.setCustomView(dialogView);
                builder.setTitle(fragment.getResources().getString(R.string.selectcompare));
                // OK checks that both fields have text and opens the compare view; Cancel only
                // dismisses the dialog.
                builder.setPositiveButton(fragment.getResources().getString(R.string.ok), new CompareConfirmListener(this));
                builder.setNegativeButton(fragment.getResources().getString(R.string.cancel), new CompareCancelListener(this));

                Dialog compareDialog = builder.create();
                compareDialog.show();
                break;
        }
    }
}
