/*
 * Restyles the bottom bar's buttons on the thread that owns the handler, for messages posted to
 * BottomFragment.bottomHandler. It acts only on what 9, and it picks the selected button from the
 * shared ModeStrings.pageTitle, not from the message. The fragment must be attached and its view
 * created, because the handler reads getActivity() and the button fields.
 */
package com.selmelor;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

import com.selmelor.state.ModeStrings;

class BottomHandler extends Handler {
	final BottomFragment fragment;

	BottomHandler(BottomFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	@SuppressLint("NewApi")
	public void handleMessage(Message msg) {
		// msg.obj must be null or a String array, or this cast throws before the switch is
		// reached.
		String data[] = (String[]) msg.obj;
		// getActivity() is null once the fragment is detached, and this line then throws, so a
		// message is handled only while the fragment is attached.
		Resources res = fragment.getActivity().getResources();
		// Any other what value matches no case and changes nothing.
		switch (msg.what) {
		// Message 9 highlights the bottom button for ModeStrings.pageTitle: the current page
		// gets colorchange2 with dark text and the others get colorchange1 with white text. An
		// unmatched page name changes nothing.
		case 9:
			// The four titles are tested in separate ifs with exact, case-sensitive equals. At
			// most one branch runs, and "runstate" in lower case matches none of them.
			if (ModeStrings.pageTitle.equals("Runstate")) {
				res = fragment.getActivity().getResources();

				fragment.runstateButton.setBackground(res.getDrawable(R.drawable.colorchange2));
				fragment.parametersButton.setBackground(res.getDrawable(R.drawable.colorchange1));
				fragment.faultButton.setBackground(res.getDrawable(R.drawable.colorchange1));
				fragment.controlButton.setBackground(res.getDrawable(R.drawable.colorchange1));

				// All four branches give the selected button the same text color and set the other
				// three to white (0xFF, 0xFF, 0xFF).
				fragment.runstateButton.setTextColor(Color.rgb(0x1B, 0x3D, 0x68));
				fragment.parametersButton.setTextColor(Color.rgb(0xFF, 0xFF, 0xFF));
				fragment.faultButton.setTextColor(Color.rgb(0xFF, 0xFF, 0xFF));
				fragment.controlButton.setTextColor(Color.rgb(0xFF, 0xFF, 0xFF));

			}

			if (ModeStrings.pageTitle.equals("Parameters")) {
				res = fragment.getActivity().getResources();

				fragment.runstateButton.setBackground(res.getDrawable(R.drawable.colorchange1));
				fragment.parametersButton.setBackground(res.getDrawable(R.drawable.colorchange2));
				fragment.faultButton.setBackground(res.getDrawable(R.drawable.colorchange1));
				fragment.controlButton.setBackground(res.getDrawable(R.drawable.colorchange1));

				fragment.parametersButton.setTextColor(Color.rgb(0x1B, 0x3D, 0x68));
				fragment.runstateButton.setTextColor(Color.rgb(0xFF, 0xFF, 0xFF));
				fragment.faultButton.setTextColor(Color.rgb(0xFF, 0xFF, 0xFF));
				fragment.controlButton.setTextColor(Color.rgb(0xFF, 0xFF, 0xFF));
			}

			if (ModeStrings.pageTitle.equals("Fault")) {
				res = fragment.getActivity().getResources();

				fragment.faultButton.setBackground(res.getDrawable(R.drawable.colorchange2));
				fragment.runstateButton.setBackground(res.getDrawable(R.drawable.colorchange1));
				fragment.parametersButton.setBackground(res.getDrawable(R.drawable.colorchange1));
				fragment.controlButton.setBackground(res.getDrawable(R.drawable.colorchange1));

				fragment.faultButton.setTextColor(Color.rgb(0x1B, 0x3D, 0x68));
				fragment.runstateButton.setTextColor(Color.rgb(0xFF, 0xFF, 0xFF));
				fragment.parametersButton.setTextColor(Color.rgb(0xFF, 0xFF, 0xFF));
				fragment.controlButton.setTextColor(Color.rgb(0xFF, 0xFF, 0xFF));
			}
			if (ModeStrings.pageTitle.equals("Control")) {
				res = fragment.getActivity().getResources();
				fragment.controlButton.setBackground(res.getDrawable(R.drawable.colorchange2));
				fragment.faultButton.setBackground(res.getDrawable(R.drawable.colorchange1));
				fragment.runstateButton.setBackground(res.getDrawable(R.drawable.colorchange1));
				fragment.parametersButton.setBackground(res.getDrawable(R.drawable.colorchange1));

				fragment.controlButton.setTextColor(Color.rgb(0x1B, 0x3D, 0x68));
				fragment.faultButton.setTextColor(Color.rgb(0xFF, 0xFF, 0xFF));
				fragment.runstateButton.setTextColor(Color.rgb(0xFF, 0xFF, 0xFF));
				fragment.parametersButton.setTextColor(Color.rgb(0xFF, 0xFF, 0xFF));
			}
		}
	}
}
