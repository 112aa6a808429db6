/*
 * Every button press goes through onClick, which switches on the view id. Load starts
 * encodeValues. The compare button fills a dialog whose first side depends on whether
 * groupParamList has entries. Its file picker and its OK and cancel buttons are handled by the
 * listener classes this file creates.
 */
package com.selmelor.grouplist;

import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.selmelor.MYAPP;
import com.selmelor.R;
import com.selmelor.parameter.DialogBuilder;
import com.selmelor.parameter.HomeFragment;
import com.selmelor.parameter.MyFileManager;
import com.selmelor.state.AppState;

/**
 * Click listener for the group list's buttons: load (write the values to the drive), save, return,
 * compare with a .par file, and open a file.
 */
class ButtonClickListener implements View.OnClickListener {
	final GroupParamFragment fragment;

	ButtonClickListener(GroupParamFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.load:
			// When either flag is false, the tap does nothing and gives no message.
			if (AppState.paramsLoaded && AppState.deviceConnected) {
				fragment.encodeValues();
			}
			break;
		case R.id.save:
			fragment.showSaveDialog();
			break;
		case R.id.group_return1:
			MYAPP.setMode("para");
			fragment.replaceFragment(new HomeFragment());
			break;
		case R.id.compare:
			// The first side is the list shown here: the drive values of the group list, or the
			// opened file. The second side is picked in the dialog.
			AppState.compareRowList.clear();
			View edtView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.dialoglayout, null);
			EditText firstInput = (EditText) edtView.findViewById(R.id.edtInput);
			edtView.findViewById(R.id.selectfile1).setVisibility(View.GONE);
			// Kept in a static field so that CompareOkListener can check that a file path was
			// entered.
			GroupParamFragment.compareFileInput = (EditText) edtView.findViewById(R.id.edtInput2);
			Button selectButton = (Button) edtView.findViewById(R.id.selectfile2);
			// A non-empty group list means the first side is the drive's values; otherwise the
			// first side is the opened file named by caseNote.
			if (AppState.groupParamList.size() > 0) {
				fragment.fillCompareList();
				firstInput.setText("Drive");
				// The function string passed here tells the file manager which compare mode to
				// use.
				selectButton.setOnClickListener(new CompareFileListener(fragment, "compareone_two_adddata"));
			} else {
				AppState.case1Name = AppState.caseNote;
				firstInput.setText(AppState.caseNote);
				selectButton.setOnClickListener(new CompareFileListener(fragment, "compareone_two_file"));
			}
			DialogBuilder builder = new DialogBuilder(fragment.getActivity());
			builder.setCustomView(edtView);
			builder.setTitle(fragment.getResources().getString(R.string.selectcompare));
			builder.setPositiveButton(fragment.getResources().getString(R.string.ok), new CompareOkListener(fragment));
			builder.setNegativeButton(fragment.getResources().getString(R.string.cancel), new SaveCancelListener(fragment));
			Dialog comparedialog = builder.create();
			comparedialog.show();
			break;
		case R.id.open:
			MYAPP.setMode("para");
			Intent intent = new Intent(fragment.getActivity(), MyFileManager.class);
			intent.putExtra("function", "par_open");
			// Set before the file manager starts. BluetoothHandler's case 2 reads this flag to
			// choose between the two modify logs.
			AppState.hasRangeData = true;
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// The result comes back to the fragment with request code 3.
			fragment.startActivityForResult(intent, 3);
			break;
		}
	}
}
