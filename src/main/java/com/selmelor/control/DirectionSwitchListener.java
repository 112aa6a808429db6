/*
 * Queues a direction command on AppState.registerList when the direction switch moves, but only
 * while a device is connected. Checked and unchecked send one block each with different first
 * bytes. The label and AppState.forward are not changed here; ControlHandler updates them.
 */
package com.selmelor.control;

import com.selmelor.archive.DataBlock;
import com.selmelor.parameter.OnHeaderStateListener;
import com.selmelor.state.AppState;

class DirectionSwitchListener implements OnHeaderStateListener {
	final ControlFragment owner;

	DirectionSwitchListener(ControlFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void onHeaderVisibilityChanged(boolean isEnable) {
		if (AppState.deviceConnected) {
			if (isEnable) {

				DataBlock block = new DataBlock();
				byte[] data = new byte[2];
				data[0] = -128;
				block.configureWithData(1, 'S', 'w', data, 2);
				AppState.registerList.add(block);

			} else {
				DataBlock block = new DataBlock();
				byte[] data = new byte[2];
				data[0] = -124;
				block.configureWithData(1, 'S', 'w', data, 2);
				AppState.registerList.add(block);

			}
		}
	}
}
