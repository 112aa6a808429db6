/*
 * Steps the update one device message at a time, keyed by msg.what. Each case logs its progress
 * and most queue a DataBlock on AppState.registerList. As the cases are written, 17 checks the
 * firmware version and either loads the first module or asks for config. For each module, 12, 15
 * and 17 queue a flash request when it has miniPlusInfo and an erase otherwise. 13 starts paging,
 * 18 advances one page, 19 verifies, 15 moves to the next module or reboots, and 16 re-enables the
 * controls. State shared with UpdateFragment: ibfFile, moduleCount and the static pageIndex,
 * pageCount and flashAddress. The handler is created in onCreate, so Thread.sleep pauses that
 * thread.
 */
package com.selmelor.menu;

import static com.selmelor.menu.UpdateFragment.appendLog;
import static com.selmelor.menu.UpdateFragment.flashAddress;
import static com.selmelor.menu.UpdateFragment.pageIndex;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.selmelor.R;
import com.selmelor.archive.DataBlock;
import com.selmelor.state.AppState;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class UpdateHandler extends Handler {
	
	final UpdateFragment fragment;

	UpdateHandler(UpdateFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@SuppressLint("NewApi")
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		
		// Looks for the next valid module. If it has miniPlusInfo, flash is requested after a 3 s
		// pause; otherwise flash is erased over the module's address range.
		case 12:
			// False means no valid module was found, so nothing further is queued.
			if (!fragment.loadModule()) {
				appendLog("IBF file is error!", 1);
				break;
			}

			if (fragment.ibfFile == null)
				break;
			++fragment.moduleCount;

			appendLog("Update No" + Integer.toString(fragment.moduleCount)
					+ " module:" + fragment.ibfFile.section.header.getTitle(), 1);
			if (fragment.ibfFile.section.miniPlusInfo != null) {
				try {
					Thread.sleep(3000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				DataBlock dataBlock = new DataBlock();
				dataBlock.configureWithValue(5, 'U', 'u',
						0x123456);
				AppState.registerList.add(dataBlock);

				appendLog("Request writting  flash...", 1);
			} else {
				DataBlock dataBlock = new DataBlock();
				dataBlock.configureAlt(4, 'U', 'u',
						(int) fragment.ibfFile.section.header.getStartAddress(), fragment.ibfFile.section.getDataSize());
				AppState.registerList.add(dataBlock);

				appendLog("Erase flash...", 1);
			}
			break;
		case 3: // 3 当前处理中断；
			// The text of the device reply is logged before the reset block is queued.
			appendLog(AppState.replyText,1);
			fragment.busy = false;
			DataBlock dataBlock = new DataBlock();
			dataBlock.configure(10, 'U', 'u');
			AppState.registerList.add(dataBlock);

			appendLog("Error reset...", 1);
			break;
		case 10:
			dataBlock = new DataBlock();
			dataBlock.configure(1, 'U', 'u');
			AppState.registerList.add(dataBlock);

			// Logs the version already stored in AppState after queuing the next block.
			appendLog("Firmversion: " + AppState.firmwareVersion, 1);
			appendLog("Shutdown...", 1);
			break;
		case 11:
			dataBlock = new DataBlock();
			dataBlock.configure(2, 'U', 'u');
			AppState.registerList.add(dataBlock);
			appendLog("Getting versition...", 1);
			break;
		case 5:         //5：UP超时；
			fragment.busy = false;
			appendLog("Update time is out,please update again!", 1);
			
			dataBlock = new DataBlock();
			dataBlock.configure(10, 'U', 'u');
			AppState.registerList.add(dataBlock);

			appendLog("Error reset...", 1);
			break;
		case 13:
			// Rounds up: 300 bytes gives 2 full pages plus 1 for the remainder, so 3. 256 bytes
			// gives exactly 2.
			UpdateFragment.pageCount = fragment.ibfFile.section.getDataSize()
					/ 128;

			if (fragment.ibfFile.section.getDataSize() % 128 != 0) {
				++UpdateFragment.pageCount;
			}

			appendLog(
					"Downloading beginning("
							+ Integer.toString(UpdateFragment.pageCount) + "-"
							+ Integer.toString(fragment.ibfFile.section
									.getDataSize()) + ")...", 1);
			// buildDataPacket reads these statics. They restart at page 0 and the module's start
			// address.
			pageIndex = 0;
			flashAddress = (int) fragment.ibfFile.section.header.getStartAddress();

			dataBlock = new DataBlock();
			dataBlock.configure(pageIndex, 'U', 'p');
			AppState.registerList.add(dataBlock);

			appendLog("Writting  flash-" + Integer.toString(pageIndex + 1), 1);
			break;
		case 18: // 页写成功
			// Each page written moves one page on, keeping flashAddress equal to start +
			// pageIndex*128. Mode 0 rewrites the previous counter line, so the log shows one
			// running count.
			++pageIndex;
			flashAddress += 128;
			appendLog("Writting  flash-" + Integer.toString(pageIndex + 1), 0);

			dataBlock = new DataBlock();
			dataBlock.configure(pageIndex, 'U', 'p');
			AppState.registerList.add(dataBlock);
			break;
		case 19:
			dataBlock = new DataBlock();
			dataBlock.configureWithPair(6, 'U', 'u',
					(int) fragment.ibfFile.section.header.getStartAddress(), fragment.ibfFile.section.getDataSize());
			AppState.registerList.add(dataBlock);

			appendLog("Verify the data...", 1);
			break;
		case 15:
			appendLog("Verify OK!", 1);
			// With no further valid module the update ends by queuing the block configured with 7.
			if (!fragment.loadModule()) {
				fragment.ibfFile = null;
				dataBlock = new DataBlock();
				dataBlock.configure(7, 'U', 'u');
				AppState.registerList.add(dataBlock);

				appendLog("Rebooting...", 1);
				break;
			}

			if (fragment.ibfFile == null) {
				break;
			}
			// Unlike cases 12 and 17, the next module starts with no 3 s pause.
			pageIndex = 0;
			++fragment.moduleCount;

			appendLog("Update No" + Integer.toString(fragment.moduleCount)
					+ " module:" + fragment.ibfFile.section.header.getTitle(), 1);
			if (fragment.ibfFile.section.miniPlusInfo != null) {
				dataBlock = new DataBlock();
				dataBlock.configureWithValue(5, 'U', 'u',
						0x123456);
				AppState.registerList.add(dataBlock);

				appendLog("Request writting  flash...", 1);
			} else {
				dataBlock = new DataBlock();
				dataBlock.configureAlt(4, 'U', 'u',
						(int) fragment.ibfFile.section.header.getStartAddress(), fragment.ibfFile.section.getDataSize());
				AppState.registerList.add(dataBlock);

				appendLog("Erase flash...", 1);
			}
			break;
		case 16:
			appendLog("Update successful!", 1);
			// Restores the controls that UpdateClickListener disabled when the update began.
			fragment.cancelLayout.setBackgroundColor(Color.rgb(255, 255, 255));
			fragment.cancelLayout.setEnabled(true);
			Resources resource = fragment.getActivity().getResources();
			@SuppressLint("UseCompatLoadingForDrawables")
			Drawable btnDrawable = resource.getDrawable(R.drawable.colorchange1);
			fragment.selectButton.setBackground(btnDrawable);
			fragment.selectButton.setEnabled(true);
			fragment.updateButton.setBackgroundColor(Color.rgb(205, 218, 229));
			fragment.updateButton.setEnabled(true);
			break;
		case 17: //收到version
			appendLog("Firmversion: " + AppState.firmwareVersion, 1);
			appendLog("Enter updatemod... ", 1);

			// find looks for the substring anywhere in the version, so "X01T5" matches the second
			// pattern.
			Pattern[] versionPatterns = new Pattern[] { Pattern.compile("01V"),
					Pattern.compile("01T"), Pattern.compile("02V"),
					Pattern.compile("02T") };
			int i;
			for (i = 0; i < versionPatterns.length; ++i) {
				Matcher matcher = versionPatterns[i].matcher(AppState.firmwareVersion);
				if (matcher.find()) {
					break;
				}
			}

			// i reaches the array length only when no pattern matched.
			if (i < versionPatterns.length) {
				AppState.enabled = false;
				AppState.deviceIdList.clear();
				// These device ids replace the whole device id list before the update starts.
				AppState.deviceIdList.add(-251592447);
				AppState.deviceIdList.add(-234749695);
				AppState.deviceIdList.add(-218038015);

				// The first module is loaded here, right after the version is accepted.
				if (!fragment.loadModule()) {
					appendLog("Cann't find correct fwcinfo,update end!",
							1);
					break;
				}
				if (fragment.ibfFile == null) {
					break;
				}
				fragment.moduleCount++;

				appendLog("Update No" + Integer.toString(fragment.moduleCount)
						+ " module:" + fragment.ibfFile.section.header.getTitle(), 1);
				if (fragment.ibfFile.section.miniPlusInfo != null) {
					try {
						Thread.sleep(3000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

					dataBlock = new DataBlock();
					dataBlock.configureWithValue(5, 'U', 'u',
							0x123456);
					AppState.registerList.add(dataBlock);

					appendLog("Request writting  flash...", 1);
				} else {
					dataBlock = new DataBlock();
					dataBlock.configureAlt(4, 'U', 'u',
							(int) fragment.ibfFile.section.header.getStartAddress(), fragment.ibfFile.section.getDataSize());
					AppState.registerList.add(dataBlock);

					appendLog("Erase flash...", 1);
				}				
				break;
			} else {
				AppState.enabled = true;
			}

			// Only reached when no pattern matched.
			dataBlock = new DataBlock();
			dataBlock.configure(3, 'U', 'u');
			AppState.registerList.add(dataBlock);

			appendLog("Readding config...", 1);
			break;
		case 2:
			// Clears the flag and queues nothing.
			fragment.busy = false;
			break;
		default:
			break;
		}
	}
}
