package com.selmelor.control;

import com.selmelor.archive.DataBlock;
import com.selmelor.parameter.OnHeaderStateListener;
import com.selmelor.state.AppState;

/**
 * Run switch on writes 1 to index 0 ('L'); off writes all zeros. Nothing is sent when
 * disconnected.
 */
class RunSwitchListener implements OnHeaderStateListener {
	final ControlFragment owner;

	RunSwitchListener(ControlFragment remote) {
		this.owner = remote;
	}

	@Override
	public void onHeaderVisibilityChanged(boolean isEnable) {
		if (AppState.deviceConnected) {
			if (isEnable) {

				DataBlock localUsbItem2 = new DataBlock();
				byte[] arrayOfByte2 = new byte[2];
				arrayOfByte2[0] = (byte) 1;
				localUsbItem2.configureWithData(0, 'L', 'w', arrayOfByte2, 2);
				AppState.registerList.add(localUsbItem2);

			}
			if (!isEnable) {
				DataBlock localUsbItem2 = new DataBlock();
				byte[] arrayOfByte2 = new byte[2];
				localUsbItem2.configureWithData(0, 'L', 'w', arrayOfByte2, 2);
				AppState.registerList.add(localUsbItem2);

			}
		}
	}
}
