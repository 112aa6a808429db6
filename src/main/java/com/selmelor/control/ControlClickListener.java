/*
 * Turns taps on the control screen into device commands. Each handled view queues one or two
 * DataBlock objects on the shared AppState.registerList, but only while AppState.deviceConnected
 * is set. The start, stop and reset handlers also recolour the static buttons that ControlFragment
 * holds. They store a command name in owner.lastCommand, which ControlHandler later reads to show
 * the result and choose the highlighted button. The frequency handler reads the owner's meterInput
 * and records the value in owner.frequencyValue.
 */
package com.selmelor.control;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;

import com.selmelor.R;
import com.selmelor.archive.DataBlock;
import com.selmelor.state.AppState;

class ControlClickListener implements OnClickListener {
	final ControlFragment owner;

	ControlClickListener(ControlFragment fragment) {
		this.owner = fragment;
	}

	@SuppressLint("NewApi")
	@TargetApi(16)
	@Override
	public void onClick(View view) {
		Resources res;

		switch (view.getId()) {
		// The highlight changes even when no device is connected. The tapped button gets
		// colorchange2 with dark text, and the other two get colorchange1 with white text; stop
		// and reset follow the same pattern.
		case R.id.start:
			res = owner.getActivity().getResources();
			ControlFragment.startButton
					.setBackground(res
							.getDrawable(R.drawable.colorchange2));
			ControlFragment.stopButton
					.setBackground(res
							.getDrawable(R.drawable.colorchange1));
			ControlFragment.repeatButton
					.setBackground(res
							.getDrawable(R.drawable.colorchange1));
			ControlFragment.startButton.setTextColor(Color.rgb(27, 61, 104));
			ControlFragment.stopButton.setTextColor(Color.rgb(255, 255, 255));
			ControlFragment.repeatButton
					.setTextColor(Color.rgb(255, 255, 255));
			if (AppState.deviceConnected) {
				// Two blocks are queued in this order and differ only in their first byte.
				// fullScreen is cleared here, while stop and reset set it.
				DataBlock firstBlock = new DataBlock();
                byte[] data = new byte[2];
                data[0] = -128;
                firstBlock.configureWithData(0, 'S', 'w', data, 2);
                AppState.registerList.add(firstBlock);
                DataBlock secondBlock = new DataBlock();
                data[0] = -127;
                secondBlock.configureWithData(0, 'S', 'w', data, 2);
                AppState.registerList.add(secondBlock);
                AppState.fullScreen=false;
                // lastCommand must equal ControlFragment.START exactly, so that a later
                // CHANGE_MODE_SUCCESS sets startSelected.
                owner.lastCommand = ControlFragment.START;

			}
			break;

		case R.id.stop:
			res = owner.getActivity().getResources();
			ControlFragment.startButton
					.setBackground(res
							.getDrawable(R.drawable.colorchange1));
			ControlFragment.stopButton
					.setBackground(res
							.getDrawable(R.drawable.colorchange2));
			ControlFragment.repeatButton
					.setBackground(res
							.getDrawable(R.drawable.colorchange1));
			ControlFragment.stopButton.setTextColor(Color.rgb(27, 61, 104));
			ControlFragment.startButton.setTextColor(Color.rgb(255, 255, 255));
			ControlFragment.repeatButton.setTextColor(Color.rgb(255, 255, 255));

			if (AppState.deviceConnected) {
				//按键处理
				DataBlock block = new DataBlock();
				byte[] data = new byte[2];
				data[0] = (byte) 136;
				block.configureWithData(0, 'S', 'w', data, 2);
				AppState.registerList.add(block);
				AppState.fullScreen=true;
				owner.lastCommand = ControlFragment.STOP;

			}
			break;
		case R.id.repeat:
			res = owner.getActivity().getResources();
			ControlFragment.startButton
					.setBackground(res
							.getDrawable(R.drawable.colorchange1));
			ControlFragment.stopButton
					.setBackground(res
							.getDrawable(R.drawable.colorchange1));
			ControlFragment.repeatButton
					.setBackground(res
							.getDrawable(R.drawable.colorchange2));
			ControlFragment.repeatButton.setTextColor(Color.rgb(27, 61, 104));
			ControlFragment.stopButton.setTextColor(Color.rgb(255, 255, 255));
			ControlFragment.startButton.setTextColor(Color.rgb(255, 255, 255));

			if (AppState.deviceConnected) {
				DataBlock block = new DataBlock();
				byte[] data = new byte[2];
				data[0] = (byte) 160;
				block.configureWithData(0, 'S', 'w', data, 2);
				AppState.registerList.add(block);
				AppState.fullScreen=true;
				owner.lastCommand = ControlFragment.RESET;
			}
			break;
			
		case R.id.sub_fre:
			if ((AppState.deviceConnected)
					&& (!owner.meterInput.getText().toString().equals(""))) {

				// Input is scaled by 100 into two unsigned bytes, so 50.25 becomes 5025 and 400
				// becomes 40000. Input that is not numeric, or above 655.35, is not sent.
				int hundredths;
				try {
					hundredths = (int) Math.round(100.0D * Double
							.parseDouble(owner.meterInput.getText().toString()));
				} catch (NumberFormatException e) {
					break;
				}
				if (hundredths > 0xFFFF)
					break;
				owner.frequencyValue = (short) hundredths;

				DataBlock block = new DataBlock();
				byte[] data = new byte[2];
				// The low byte goes first: 5025 is 0x13A1, giving data[0] = 0xA1 and data[1] =
				// 0x13. The masks keep both bytes correct after the short cast turns values above
				// 32767 negative. For example, 40000 is stored as -25536 and still yields 0x40,
				// then 0x9C.
				data[0] = (byte) (owner.frequencyValue & 0xFF);
				data[1] = (byte) (owner.frequencyValue >> 8 & 0xFF);
				block.configureWithData(1, 'L', 'w', data, 2);

				AppState.registerList.add(block);

			}
			break;

		case R.id.Warninginformation:
			if (AppState.deviceConnected) {
				if ((AppState.deviceConnected)) {
					DataBlock firstBlock = new DataBlock();
					byte[] data = new byte[2];
					data[0] = 0x03;
					firstBlock.configureWithData(2, 'S', 'w', data, 2);

					AppState.registerList.add(firstBlock);

					DataBlock secondBlock = new DataBlock();
					data[0] = 0x00;
					secondBlock.configureWithData(2, 'S', 'w', data, 2);

					AppState.registerList.add(secondBlock);

					// Here lastCommand holds a localized message rather than START, STOP or RESET.
					// A success reply therefore toasts that message and leaves the three selection
					// flags in AppState unchanged.
					owner.lastCommand =  owner.getActivity().getString(R.string.faultresetsuccess);
				}
				res = owner.getActivity().getResources();
			}
			break;
			
		default:
			break;
		}
	}
}
