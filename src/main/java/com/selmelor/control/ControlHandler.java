/*
 * Reacts to messages sent to the handler that ControlFragment registers as BTClient.listHandler,
 * updating that fragment's views and the shared flags in AppState. It is built in onCreateView
 * with no Looper argument, so it runs on the main thread's looper and may touch views directly.
 * CHANGE_MODE_SUCCESS records which command succeeded in the selection flags. RESULT_NO_RETURN
 * later redraws the buttons from those flags together with AppState.remoteMode. DIRECTION_READ and
 * 22 update the direction display, and 23 only shows a toast.
 */
package com.selmelor.control;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.selmelor.R;
import com.selmelor.state.AppState;

class ControlHandler extends Handler{
	final ControlFragment owner;

	ControlHandler(ControlFragment fragment) {
		this.owner = fragment;
	}

	@SuppressLint("NewApi")
	@TargetApi(16)
	@Override
	public void handleMessage(Message msg) {
		Resources res;

		switch (msg.what) {
		// The toast shows lastCommand plus "!", so a reply to the fault-reset tap shows its
		// localized message. The three checks below cannot overlap because START, STOP and RESET
		// differ. A lastCommand that matches none of them leaves the flags as they were.
		case ControlFragment.CHANGE_MODE_SUCCESS:
			owner.enabled = false;
			Toast.makeText(
					owner.getActivity(),
					owner.lastCommand + "!", 2000)
					.show();
			// Start, stop and reset each set one of startSelected, stopSelected and resetSelected.
			// RESULT_NO_RETURN uses these flags to choose which button is highlighted.
			if (owner.lastCommand.equals(ControlFragment.START)) {
				AppState.startSelected = true;
				AppState.stopSelected = false;
				AppState.resetSelected = false;

			}
			if (owner.lastCommand.equals(ControlFragment.STOP)) {
				AppState.stopSelected = true;
				AppState.startSelected = false;
				AppState.resetSelected = false;
			}
			if (owner.lastCommand.equals(ControlFragment.RESET)) {
				AppState.stopSelected = false;
				AppState.startSelected = false;
				AppState.resetSelected = true;
			}
			owner.busy = false;
			break;

		// Besides the failure toast, which appends AppState.replyText, this case redraws the panel
		// from AppState.remoteMode. The two ifs test opposite conditions, so exactly one branch
		// runs.
		case ControlFragment.CHANGE_MODE_FAILED:
			owner.enabled = false;
			Toast.makeText(
					owner.getActivity(),
					owner.getActivity().getString(R.string.failedstate)
							+ AppState.replyText, Toast.LENGTH_LONG).show();
			owner.busy = false;

			// remoteMode chooses local mode, with buttons greyed out and disabled, or remote
			// mode, with buttons enabled and the frequency bar shown.
			if (!AppState.remoteMode) {
				// Flat grey colours replace the button drawables here. The remote branch must
				// therefore set the drawables again with setBackground, and the run switch is set
				// off to match local mode.
				ControlFragment.startButton.setClickable(false);
				ControlFragment.stopButton.setClickable(false);
				ControlFragment.repeatButton.setClickable(false);
				ControlFragment.stopButton.setEnabled(false);
				ControlFragment.startButton.setEnabled(false);
				ControlFragment.repeatButton.setEnabled(false);
				owner.modeText.setText(owner.getActivity()
						.getString(R.string.localmode));
				ControlFragment.startButton
						.setBackgroundColor(Color.rgb(205, 205, 205));
				ControlFragment.stopButton
						.setBackgroundColor(Color.rgb(205, 205, 205));
				ControlFragment.repeatButton
						.setBackgroundColor(Color.rgb(205, 205, 205));
				ControlFragment.startButton.setTextColor(Color.rgb(118, 118, 118));
				ControlFragment.stopButton.setTextColor(Color.rgb(118, 118, 118));
				ControlFragment.repeatButton.setTextColor(Color.rgb(118, 118, 118));
				owner.runFrequencyLayout.setVisibility(View.GONE);
				owner.runSwitch.setCheck(false);
			}

			if (AppState.remoteMode) {
				ControlFragment.startButton.setClickable(true);
				ControlFragment.stopButton.setClickable(true);
				ControlFragment.repeatButton.setClickable(true);
				owner.modeText.setText(owner.getActivity()
						.getString(R.string.remotemode));
				ControlFragment.stopButton.setEnabled(true);
				ControlFragment.startButton.setEnabled(true);
				ControlFragment.repeatButton.setEnabled(true);
				// All three buttons are reset to colorchange1 first, and then only start or stop
				// is highlighted. The reset button is never highlighted by this case.
				res = owner.getActivity()
						.getResources();
				ControlFragment.startButton
						.setBackground(res
								.getDrawable(R.drawable.colorchange1));
				ControlFragment.stopButton
						.setBackground(res
								.getDrawable(R.drawable.colorchange1));
				ControlFragment.repeatButton
						.setBackground(res
								.getDrawable(R.drawable.colorchange1));
				ControlFragment.startButton
						.setTextColor(Color.rgb(255, 255, 255));
				ControlFragment.stopButton
						.setTextColor(Color.rgb(255, 255, 255));
				ControlFragment.repeatButton
						.setTextColor(Color.rgb(255, 255, 255));

				// In remote mode the highlight follows the runState text: "Run" highlights
				// start, anything else highlights stop.
				if (AppState.runState.equals("Run")) {
					ControlFragment.startButton
							.setBackground(res
									.getDrawable(R.drawable.colorchange2));
					ControlFragment.stopButton
							.setBackground(res
									.getDrawable(R.drawable.colorchange1));
					ControlFragment.startButton.setTextColor(Color.rgb(27,
							61, 104));
					ControlFragment.stopButton.setTextColor(Color.rgb(255,
							255, 255));
				} else {
					ControlFragment.startButton
							.setBackground(res
									.getDrawable(R.drawable.colorchange1));
					ControlFragment.stopButton
							.setBackground(res
									.getDrawable(R.drawable.colorchange2));
					ControlFragment.stopButton.setTextColor(Color.rgb(27, 61,
							104));
					ControlFragment.startButton.setTextColor(Color.rgb(255,
							255, 255));
				}
				owner.runFrequencyLayout.setVisibility(View.VISIBLE);
				owner.runSwitch.setCheck(true);
			}
			break;

		// Only reports the failure with a toast. The buttons and selection flags stay as they are.
		case ControlFragment.CHANGE_LOCAL:
			owner.enabled = false;
			owner.busy = false;
			Toast.makeText(owner.getActivity(),
					owner.getActivity().getString(R.string.changemodefailed),
					2000).show();
			break;
		// Redraws the whole panel from remoteMode and the selection flags. The fault-reset row is
		// shown only in local mode, and the direction switch is enabled only in remote mode.
		case ControlFragment.RESULT_NO_RETURN:
			owner.enabled = false;
			owner.busy = false;
			if (!AppState.remoteMode) {
				owner.directionSwitch.setEnabled(false);
				owner.faultResetLayout.setVisibility(View.VISIBLE);
				ControlFragment.startButton.setClickable(false);
				ControlFragment.stopButton.setClickable(false);
				ControlFragment.repeatButton.setClickable(false);
				ControlFragment.stopButton.setEnabled(false);
				ControlFragment.startButton.setEnabled(false);
				ControlFragment.repeatButton.setEnabled(false);
				ControlFragment.startButton
						.setBackgroundColor(Color.rgb(205, 205, 205));
				ControlFragment.stopButton
						.setBackgroundColor(Color.rgb(205, 205, 205));
				ControlFragment.repeatButton
						.setBackgroundColor(Color.rgb(205, 205, 205));
				ControlFragment.startButton.setTextColor(Color.rgb(118, 118, 118));
				ControlFragment.stopButton.setTextColor(Color.rgb(118, 118, 118));
				ControlFragment.repeatButton.setTextColor(Color.rgb(118, 118, 118));
				// In local mode the mode label shows localModeText; in remote mode it shows
				// remoteModeText.
				owner.modeText.setText(AppState.localModeText);
				owner.runSwitch.setCheck(false);
				owner.runFrequencyLayout.setVisibility(View.GONE);
				// Clearing the flags means that when remote mode returns, the buttons come back
				// with none highlighted until a command succeeds again.
				AppState.startSelected = false;
				AppState.stopSelected = false;
				AppState.resetSelected = false;

			}
			if (AppState.remoteMode) {
				owner.directionSwitch.setEnabled(true);
				// INVISIBLE rather than GONE keeps the row's space in the layout, so the other
				// views do not shift when the mode changes.
				owner.faultResetLayout.setVisibility(View.INVISIBLE);
				ControlFragment.startButton.setClickable(true);
				ControlFragment.stopButton.setClickable(true);
				ControlFragment.repeatButton.setClickable(true);
				owner.modeText.setText(AppState.remoteModeText);
				owner.runSwitch.setCheck(true);

				// Uses the shared drawables in AppState, not colorchange1 and colorchange2 as the
				// other cases do.
				ControlFragment.startButton.setBackground(AppState.buttonBackground);
				ControlFragment.stopButton.setBackground(AppState.buttonBackground);
				ControlFragment.repeatButton.setBackground(AppState.buttonBackground);

				// Plain backgrounds and white text are set before the flag checks. With no flag
				// set, all three buttons stay unhighlighted.
				ControlFragment.startButton.setTextColor(Color.rgb(255, 255, 255));
				ControlFragment.stopButton.setTextColor(Color.rgb(255, 255, 255));
				ControlFragment.repeatButton.setTextColor(Color.rgb(255, 255, 255));

				ControlFragment.stopButton.setEnabled(true);
				ControlFragment.startButton.setEnabled(true);
				ControlFragment.repeatButton.setEnabled(true);
				owner.runFrequencyLayout.setVisibility(View.VISIBLE);

				// These checks run in order with no else, so when several flags are set the last
				// one wins; resetSelected beats stopSelected, which beats startSelected.
				if (AppState.startSelected) {
					ControlFragment.startButton
							.setBackground(AppState.selectedButtonBackground);
					ControlFragment.stopButton
							.setBackground(AppState.buttonBackground);
					ControlFragment.repeatButton
							.setBackground(AppState.buttonBackground);
					ControlFragment.startButton.setTextColor(Color
							.rgb(27, 61, 104));
					ControlFragment.stopButton.setTextColor(Color.rgb(255,
							255, 255));
					ControlFragment.repeatButton.setTextColor(Color.rgb(255,
							255, 255));
				}

				if (AppState.stopSelected) {
					ControlFragment.startButton
							.setBackground(AppState.buttonBackground);
					ControlFragment.stopButton
							.setBackground(AppState.selectedButtonBackground);
					ControlFragment.repeatButton
							.setBackground(AppState.buttonBackground);
					ControlFragment.startButton.setTextColor(Color
							.rgb(255, 255, 255));
					ControlFragment.stopButton.setTextColor(Color.rgb(27, 61,
							104));
					ControlFragment.repeatButton.setTextColor(Color.rgb(255,
							255, 255));
				}

				if (AppState.resetSelected) {
					ControlFragment.startButton
							.setBackground(AppState.buttonBackground);
					ControlFragment.stopButton
							.setBackground(AppState.buttonBackground);
					ControlFragment.repeatButton
							.setBackground(AppState.selectedButtonBackground);
					ControlFragment.startButton.setTextColor(Color.rgb(255,
							255, 255));
					ControlFragment.stopButton.setTextColor(Color.rgb(255,
							255, 255));
					ControlFragment.repeatButton.setTextColor(Color.rgb(27, 61,
							104));
				}
			}
			break;
		case ControlFragment.DIRECTION_READ:

			// Reads the direction record from AppState.groupHList. See CheckDirection for how its
			// result maps to forward or reverse.
			owner.CheckDirection();
			break;
		// Flips the direction display from AppState.forward without reading the device. false
		// becomes forward with the switch checked, and true becomes reverse with it unchecked;
		// each shows a matching toast.
		case 22:
			if (AppState.forward == false) {
				owner.directionSwitch.setCheck(true);
				owner.directionText.setText(owner.getActivity().getString(R.string.forward));
				AppState.forward=true;
				Toast.makeText(owner.getActivity(), owner.getActivity().getString(R.string.forward), 2000).show();
			} else {
				owner.directionSwitch.setCheck(false);
				owner.directionText.setText(owner.getActivity().getString(R.string.reversion));
				AppState.forward=false;
				Toast.makeText(owner.getActivity(), owner.getActivity().getString(R.string.reversion), 2000).show();
			}
			break;
			//更新频率设置控件
		case 23:
			// Only a toast is shown, and no view changes.
			Toast.makeText(owner.getActivity(), owner.getActivity().getString(R.string.modifyfrequency), 2000).show();
		}
	}
}
