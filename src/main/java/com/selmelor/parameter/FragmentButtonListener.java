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

        // The current tab index is stored before any branch runs, so every button records which
        // page was showing when it was pressed.
        AppState.paramTabIndex = fragment.viewPager.getCurrentItem();
        switch (v.getId()) {
            case R.id.open:
                MYAPP.setMode("para");
                // MyFileManager reads the "function" extra to decide what a chosen file is for;
                // "par_open" loads a parameter or compare file.
                Intent xIntent = new Intent(fragment.getActivity(), com.selmelor.parameter.MyFileManager.class);
                xIntent.putExtra("function", "par_open");
                AppState.hasRangeData = true;
                if (xIntent != null) {
                    xIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // Request code 3 identifies this launch when the result comes back to the
                    // fragment.
                    fragment.startActivityForResult(xIntent, 3);
                }
                break;
            case R.id.saveall:
                fragment.showSaveDialog();
                break;
            case R.id.group:
                AppState.groupMode = true;
                // The group fragment is created once and reused on later presses, so its state
                // survives switching away.
                if (fragment.connection == null) {
                    fragment.connection = new GroupParamFragment();
                }
                fragment.replaceFragment(fragment.connection);
                break;
            case R.id.compare:
                AppState.accessLevel = 'C';
                LayoutInflater inflater = LayoutInflater.from(fragment.getActivity());
                View edtView = inflater.inflate(R.layout.dialoglayout, null);
                // Earlier compare results are cleared before the two files are picked again.
                AppState.configList.clear();
                // These EditTexts are static on HomeFragment so the file manager can fill them
                // with the chosen paths.
                HomeFragment.fileNameInput = (EditText) edtView.findViewById(R.id.edtInput);
                HomeFragment.pathInput = (EditText) edtView.findViewById(R.id.edtInput2);
                Button Btnx = (Button) edtView.findViewById(R.id.selectfile1);
                Btnx.setOnClickListener(new SelectFirstFileListener(this));
                Button Btny = (Button) edtView.findViewById(R.id.selectfile2);
                Btny.setOnClickListener(new SelectSecondFileListener(this));
                DialogBuilder builder = new DialogBuilder(fragment.getActivity());
                builder.setCustomView(edtView);
                builder.setTitle(fragment.getResources().getString(R.string.selectcompare));
                builder.setPositiveButton(fragment.getResources().getString(R.string.ok), new CompareConfirmListener(this));
                builder.setNegativeButton(fragment.getResources().getString(R.string.cancel), new CompareCancelListener(this));

                Dialog savedialog = builder.create();
                savedialog.show();
                break;
        }
    }
}
