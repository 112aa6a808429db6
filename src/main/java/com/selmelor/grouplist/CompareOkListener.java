package com.selmelor.grouplist;

import android.content.DialogInterface;
import android.widget.Toast;

import com.selmelor.R;
import com.selmelor.parameter.ParamCompareFragment;

/**
 * Starts the compare once a file has been picked: merges both sides into compareRowList and shows the
 * compare screen.
 */
class CompareOkListener implements DialogInterface.OnClickListener {
	final GroupParamFragment fragment;

	CompareOkListener(GroupParamFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Without a picked path nothing is compared and a toast asks for a file name.
		if (GroupParamFragment.compareFileInput.getText().length() > 0) {
			dialog.dismiss();
			// compareRowList must be filled before ParamCompareFragment is shown.
			fragment.compareGroups();
			fragment.replaceFragment(new ParamCompareFragment());
		} else {
			Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.entryfilename), Toast.LENGTH_LONG).show();
		}
	}
}
