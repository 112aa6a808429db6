package com.selmelor.control;

import com.selmelor.archive.DataBlock;
import com.selmelor.parameter.OnHeaderStateListener;
import com.selmelor.state.AppState;

/**
 * Forward (checked) writes -128 (0x80) to index 1 ('S'); reverse writes -124 (0x84). The switch's
 * own state is not rolled back when the device is disconnected.
 */
class DirectionSwitchListener implements OnHeaderStateListener {
	final ControlFragment owner;

	DirectionSwitchListener(ControlFragment direction) {
		this.owner = direction;
	}

	@Override
	public void onHeaderVisibilityChanged(boolean isEnable) {
		if (AppState.deviceConnected) {
			if (isEnable) {

				DataBlock localUsbItem2 = new DataBlock();
				byte[] arrayOfByte2 = new byte[2];
				arrayOfByte2[0] = (byte) -128;
				localUsbItem2.configureWithData(1, 'S', 'w', arrayOfByte2, 2);
				AppState.registerList.add(localUsbItem2);

			} else {
				DataBlock localUsbItem2 = new DataBlock();
				byte[] arrayOfByte2 = new byte[2];
				arrayOfByte2[0] = (byte) -124;
				localUsbItem2.configureWithData(1, 'S', 'w', arrayOfByte2, 2);
				AppState.registerList.add(localUsbItem2);

			}
		}
	}
}
