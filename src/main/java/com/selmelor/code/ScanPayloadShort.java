package com.selmelor.code;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows the fields of a scanned "T+def+ver+group+data" code, one line each.
 */
public class ScanPayloadShort extends Fragment {

	/**
	 * Used by the fragment manager when it recreates the fragment; the fields come back from the
	 * arguments.
	 */
	public ScanPayloadShort() {
	}

	/**
	 * The fields live in the arguments, so they survive recreation through the empty constructor.
	 * A null field shows as an empty line.
	 */
	public ScanPayloadShort(String def, String ver, String group, String data) {
		Bundle args = new Bundle();
		args.putStringArray("fields", new String[] { def, ver, group, data });
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.VERTICAL);
		// One TextView per field, in the order def, ver, group, data.
		for (String field : getArguments().getStringArray("fields")) {
			TextView text = new TextView(getActivity());
			text.setText(field);
			layout.addView(text);
		}
		return layout;
	}
}
