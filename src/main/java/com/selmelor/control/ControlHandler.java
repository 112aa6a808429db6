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

/**
 * Runs on the thread that created it, so BTClient results update views there. Every branch
 * dereferences owner's views, so messages must stop once the view is gone.
 */
class ControlHandler extends Handler{
	final ControlFragment owner;

	ControlHandler(ControlFragment paramcontrolbox) {
		this.owner = paramcontrolbox;
	}

	@SuppressLint("NewApi")
	@TargetApi(16)
	@Override
	public void handleMessage(Message paramMessage) {
		Resources localResources;

		switch (paramMessage.what) {
		case ControlFragment.CHANGE_MODE_SUCCESS:
			owner.enabled = false;
			Toast.makeText(
					owner.getActivity(),
					owner.lastCommand + "!", 2000)
					.show();
			// Start, stop and reset each set one of alarmActive, isDemo and needsUpdate.
			// RESULT_NO_RETURN uses these flags to choose which button is highlighted.
			if (owner.lastCommand.equals(ControlFragment.START)) {
				AppState.alarmActive = true;
				AppState.isDemo = false;
				AppState.needsUpdate = false;

			}
			if (owner.lastCommand.equals(ControlFragment.STOP)) {
				AppState.isDemo = true;
				AppState.alarmActive = false;
				AppState.needsUpdate = false;
			}
			if (owner.lastCommand.equals(ControlFragment.GENERAL)) {
				AppState.isDemo = false;
				AppState.alarmActive = false;
				AppState.needsUpdate = true;
			}
			owner.busy = false;
			break;

		case ControlFragment.CHANGE_MODE_FAILED:
			owner.enabled = false;
			Toast.makeText(
					owner.getActivity(),
					owner.getActivity().getString(R.string.failedstate)
							+ AppState.deviceName, 1).show();
			owner.busy = false;

			// compareMode chooses local mode, with buttons greyed out and disabled, or remote
			// mode, with buttons enabled and the frequency bar shown.
			if (!AppState.compareMode) {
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

			if (AppState.compareMode) {
				ControlFragment.startButton.setClickable(true);
				ControlFragment.stopButton.setClickable(true);
				ControlFragment.repeatButton.setClickable(true);
				owner.modeText.setText(owner.getActivity()
						.getString(R.string.remotemode));
				ControlFragment.stopButton.setEnabled(true);
				ControlFragment.startButton.setEnabled(true);
				ControlFragment.repeatButton.setEnabled(true);
				localResources = owner.getActivity()
						.getResources();
				ControlFragment.startButton
						.setBackground(localResources
								.getDrawable(R.drawable.colorchange1));
				ControlFragment.stopButton
						.setBackground(localResources
								.getDrawable(R.drawable.colorchange1));
				ControlFragment.repeatButton
						.setBackground(localResources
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
							.setBackground(localResources
									.getDrawable(R.drawable.colorchange2));
					ControlFragment.stopButton
							.setBackground(localResources
									.getDrawable(R.drawable.colorchange1));
					ControlFragment.startButton.setTextColor(Color.rgb(27,
							61, 104));
					ControlFragment.stopButton.setTextColor(Color.rgb(255,
							255, 255));
				} else {
					ControlFragment.startButton
							.setBackground(localResources
									.getDrawable(R.drawable.colorchange1));
					ControlFragment.stopButton
							.setBackground(localResources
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

		case ControlFragment.CHANGE_LOCAL:
			owner.enabled = false;
			owner.busy = false;
			Toast.makeText(owner.getActivity(),
					owner.getActivity().getString(R.string.changemodefailed),
					2000).show();
			break;
		case ControlFragment.RESULT_NO_RETURN:
			owner.enabled = false;
			owner.busy = false;
			if (!AppState.compareMode) {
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
				// In local mode the mode label shows appVersion; in remote mode it shows appBuild.
				owner.modeText.setText(AppState.appVersion);
				owner.runSwitch.setCheck(false);
				owner.runFrequencyLayout.setVisibility(View.GONE);
				AppState.alarmActive = false;
				AppState.isDemo = false;
				AppState.needsUpdate = false;

			}
			if (AppState.compareMode) {
				owner.directionSwitch.setEnabled(true);
				owner.faultResetLayout.setVisibility(View.INVISIBLE);
				ControlFragment.startButton.setClickable(true);
				ControlFragment.stopButton.setClickable(true);
				ControlFragment.repeatButton.setClickable(true);
				owner.modeText.setText(AppState.appBuild);
				owner.runSwitch.setCheck(true);

				ControlFragment.startButton.setBackground(AppState.logoDrawable);
				ControlFragment.stopButton.setBackground(AppState.logoDrawable);
				ControlFragment.repeatButton.setBackground(AppState.logoDrawable);

				ControlFragment.startButton.setTextColor(Color.rgb(255, 255, 255));
				ControlFragment.stopButton.setTextColor(Color.rgb(255, 255, 255));
				ControlFragment.repeatButton.setTextColor(Color.rgb(255, 255, 255));

				ControlFragment.stopButton.setEnabled(true);
				ControlFragment.startButton.setEnabled(true);
				ControlFragment.repeatButton.setEnabled(true);
				owner.runFrequencyLayout.setVisibility(View.VISIBLE);

				// These checks run in order with no else, so when several flags are set the last
				// one wins; needsUpdate beats isDemo, which beats alarmActive.
				if (AppState.alarmActive) {
					ControlFragment.startButton
							.setBackground(AppState.iconDrawable);
					ControlFragment.stopButton
							.setBackground(AppState.logoDrawable);
					ControlFragment.repeatButton
							.setBackground(AppState.logoDrawable);
					ControlFragment.startButton.setTextColor(Color
							.rgb(27, 61, 104));
					ControlFragment.stopButton.setTextColor(Color.rgb(255,
							255, 255));
					ControlFragment.repeatButton.setTextColor(Color.rgb(255,
							255, 255));
				}

				if (AppState.isDemo) {
					ControlFragment.startButton
							.setBackground(AppState.logoDrawable);
					ControlFragment.stopButton
							.setBackground(AppState.iconDrawable);
					ControlFragment.repeatButton
							.setBackground(AppState.logoDrawable);
					ControlFragment.startButton.setTextColor(Color
							.rgb(255, 255, 255));
					ControlFragment.stopButton.setTextColor(Color.rgb(27, 61,
							104));
					ControlFragment.repeatButton.setTextColor(Color.rgb(255,
							255, 255));
				}

				if (AppState.needsUpdate) {
					ControlFragment.startButton
							.setBackground(AppState.logoDrawable);
					ControlFragment.stopButton
							.setBackground(AppState.logoDrawable);
					ControlFragment.repeatButton
							.setBackground(AppState.iconDrawable);
					ControlFragment.startButton.setTextColor(Color.rgb(255,
							255, 255));
					ControlFragment.stopButton.setTextColor(Color.rgb(255,
							255, 255));
					ControlFragment.repeatButton.setTextColor(Color.rgb(27, 61,
							104));
				}
			}
			break;
		case ControlFragment.CHNAGE_GRAPH:

			owner.CheckDirection();
			break;
		// Message 22 flips the direction state and announces it. It sends nothing to the device.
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
			Toast.makeText(owner.getActivity(), owner.getActivity().getString(R.string.modifyfrequency), 2000).show();
		}
	}
}
