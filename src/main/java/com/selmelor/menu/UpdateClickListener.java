/*
 * Handles taps on the update screen. Cancel finishes the activity and select opens
 * MyFileManagerUpdate. Update runs a chain of checks: the device is connected, remote mode is off,
 * the path is long enough, and the product code prefix matches. It then greys out and disables all
 * three controls, opens AppState.pickedIbfPath and queues the first DataBlock on
 * AppState.registerList. The later steps run as numbered messages in UpdateHandler.
 */
package com.selmelor.menu;

import static com.selmelor.menu.UpdateFragment.appendLog;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.selmelor.R;
import com.selmelor.archive.DataBlock;
import com.selmelor.state.AppState;
import com.selmelor.update.MyFileManagerUpdate;

class UpdateClickListener implements View.OnClickListener {

	final UpdateFragment fragment;

	UpdateClickListener(UpdateFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.detail_cancel:
			fragment.getActivity().finish();
			break;
		case R.id.selectfile:
			intent = new Intent(fragment.getActivity(),
					MyFileManagerUpdate.class);
			fragment.startActivity(intent);
			break;
		case R.id.update:
			UpdateFragment.updateDetailView.setText("");
			if (!AppState.deviceConnected) {
				appendLog("Communication is broken,cann't update!", 1);
				return;
			}
			if (AppState.remoteMode) {
				appendLog("It's remote mode,cann't update!", 1);
				return;
			}

			fragment.ibfPath = (String) UpdateFragment.ibfFileView.getText();
			UpdateFragment.updateDetailView.setText("");
			fragment.closeIbf();
			// The trimmed path must have at least 7 characters because the prefix check below
			// reads the untrimmed path at characters 4 to 6.
			if (fragment.ibfPath.trim().length() < 7) {
				appendLog("please select correctted ibf file!", 1);
				return;
			}

			// An empty product code skips the match. A non-empty one needs at least 3 characters.
			// For example, product code "ab12" gives "AB1", and path "/sd/ab1x.ibf" has "ab1" at
			// 4..6, which also gives "AB1", so the two match.
			if (AppState.productCode.length() > 0) {
				String productPrefix = AppState.productCode.substring(0, 3).toUpperCase();
				String filePrefix = fragment.ibfPath.substring(4, 7).toUpperCase();

				if (!productPrefix.equals(filePrefix)) {
					appendLog("The ibf file is not adapted this machine!", 1);
					return;
				}
			}

			// All three controls stay disabled for the whole update. Only UpdateHandler case 16
			// turns them back on.
			fragment.cancelLayout.setBackgroundColor(Color.rgb(205, 205, 205));
			fragment.cancelLayout.setEnabled(false);
			fragment.selectButton.setBackgroundColor(Color.rgb(205, 205, 205));
			fragment.selectButton.setEnabled(false);
			fragment.updateButton.setBackgroundColor(Color.rgb(205, 205, 205));
			fragment.updateButton.setEnabled(false);

			// UpdateHandler increments this once for each module it starts, so the log numbers
			// modules from 1.
			fragment.moduleCount = 0;
			appendLog("Open file " + fragment.ibfPath + " ...", 1);
			// AppState.pickedIbfPath is what gets opened, not ibfPath. If the open fails, the buttons
			// stay disabled.
			if (!fragment.openIbf(AppState.pickedIbfPath)) {
				appendLog("Failed to Open file " + fragment.ibfPath + " ...", 1);
				return;
			}

			DataBlock dataBlock = new DataBlock();
			dataBlock.configure(0, 'U', 'u');

			fragment.cancelLayout.setEnabled(false);
			appendLog("Getting versition...", 1);
			AppState.registerList.add(dataBlock);
			break;
		default:
			break;
		}
	}
}
