/*
 * Queues a run-mode command when the run switch moves, but only while a device is connected.
 * Checked sends a block whose first data byte is 1. Unchecked sends the same kind of block with
 * both bytes zero, because a new Java byte array starts zeroed.
 */
package com.selmelor.control;

import com.selmelor.archive.DataBlock;
import com.selmelor.parameter.OnHeaderStateListener;
import com.selmelor.state.AppState;

class RunSwitchListener implements OnHeaderStateListener {
	final ControlFragment owner;

	RunSwitchListener(ControlFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void onHeaderVisibilityChanged(boolean isEnable) {
		if (AppState.deviceConnected) {
			if (isEnable) {

				DataBlock block = new DataBlock();
				byte[] data = new byte[2];
				data[0] = 1;
				block.configureWithData(0, 'L', 'w', data, 2);
				AppState.registerList.add(block);

			}
			if (!isEnable) {
				DataBlock block = new DataBlock();
				byte[] data = new byte[2];
				block.configureWithData(0, 'L', 'w', data, 2);
				AppState.registerList.add(block);

			}
		}
	}
}
