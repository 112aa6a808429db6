/*
 * Hosts the firmware update screen. onCreate inflates the layout once, binds the controls to a
 * shared UpdateClickListener and sets an UpdateHandler as BTClient.deviceHandler. The fragment
 * owns the open file stream. loadModule reads ArchiveLoader records from it one after another into
 * the static ibfFile. UpdateHandler sets the static pageIndex, pageCount and flashAddress, and
 * buildDataPacket and buildInfoPacket read them to frame the current section into 144-byte
 * packets. appendLog writes progress to the static detail view. onDestroyView unsets the handler
 * and closes the file.
 */
package com.selmelor.menu;

import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmelor.BaseFragment;
import com.selmelor.R;
import com.selmelor.archive.ArchiveLoader;
import com.selmelor.bluetooth.BTClient;
import com.selmelor.state.AppState;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class UpdateFragment extends BaseFragment {

	public static TextView ibfFileView;
	/**
	 * Static so the static appendLog can reach it. It stays null until bindViews runs, so
	 * appendLog needs the fragment to have been created.
	 */
	static TextView updateDetailView;
	private View rootView;
	Button selectButton;
	Button updateButton;
	Handler handler;
	/**
	 * UpdateHandler clears this on messages 2, 3 and 5.
	 */
	boolean busy = false;

	String ibfPath = "";
	private FileInputStream ibfStream = null;
	private File ibfFileHandle = null;
	private long ibfLength = 0;

	LinearLayout cancelLayout;
	/**
	 * Static so the static packet builders can read them. UpdateHandler sets them, starting in its
	 * case 13.
	 */
	static int pageIndex = 0;
	static int pageCount = 0;
	static int flashAddress = 0;
	static ArchiveLoader ibfFile = null;
	int moduleCount = 0;
	
	private View.OnClickListener clickListener = new UpdateClickListener(this);
	
	/**
	 * Valid page indexes run from 0 to pageCount-1. The parameter hides the static pageIndex.
	 */
	public static boolean isValidPage(int pageIndex) {
		return pageIndex < pageCount;
	}

	/**
	 * Any previous stream is closed first, and a failed close is only printed. A missing or
	 * unreadable file throws an IOException (FileNotFoundException is one), so the method returns
	 * false.
	 */
	boolean openIbf(String filename) {
		if (ibfStream != null) {
			try {
				ibfStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		ibfFileHandle = new File(filename);
		try {
			ibfStream = new FileInputStream(ibfFileHandle);
			ibfLength = ibfFileHandle.length();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * The stream is set to null only when close succeeds. Clearing ibfFile means no module stays
	 * loaded.
	 */
	final void closeIbf() {
		if (ibfStream != null) {
			try {
				ibfStream.close();
				ibfStream = null;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		ibfFile = null;
	}

	/**
	 * Reads records in a loop, each ArchiveLoader.load taking its bytes from the stream, and skips
	 * records that are not valid. It stops when fewer than 485 bytes are available, when
	 * available() throws, or when load fails. It returns true only once a valid record is found.
	 * On false, ibfFile is null or holds the last record that was not valid.
	 */
	final boolean loadModule() {
		boolean result = false;

		ibfFile = null;
		if (ibfStream != null) {
			while (true) {
				try {
					if (ibfStream.available() < 485) break;
				} catch (IOException e1) {
					break;
				}

				ibfFile = new ArchiveLoader();
				if (!ibfFile.load(ibfStream)) {
					break;
				}
				if (ibfFile.isValid()) {
					result = true;
					break;
				}
			}
		}
		return result;
	}

	public static byte[] buildDataPacket(int pageIndex) {
		// 16-byte header followed by one 128-byte page
		byte[] result = new byte[144];
		// The checksum starts at 2 to count byte 0. Byte 1 is then set so that all 144 bytes add
		// up to 0 modulo 256. For example, a running low byte of 0x30 gives byte 1 = 0xD0.
		byte checkSum = 2;
		int index = 0;

		result[index++] = 0x02;
		result[index++] = checkSum;
		result[index++] = (byte) 0x88;
		// Byte 3 repeats byte 2.
		result[index++] = result[2];
		result[index++] = (byte) 8;
		result[index++] = 0x02;
		result[index++] = (byte) 0x7F;
		result[index++] = (byte) 0x80;

		// Only the low 8 bits of the page index are sent, so page 256 is sent as 0.
		result[index++] = (byte) (0xFF & pageIndex);
		result[index++] = (byte) 0x80;
		result[index++] = (byte) 0x96;
		// Bytes 11..14 hold flashAddress low byte first. For example, 0x00012380 is sent as 80 23
		// 01 00.
		result[index++] = (byte) (0xFF & flashAddress);
		result[index++] = (byte) (0xFF & (flashAddress >> 8));
		result[index++] = (byte) (0xFF & (flashAddress >> 16));
		result[index++] = (byte) (0xFF & (flashAddress >> 24));
		result[index++] = 0x04;

		for (int i = 2; i < 16; ++i) {
			checkSum += result[i];
		}

		// Every page before the last copies 128 bytes starting at pageIndex*128. This needs
		// ibfFile loaded and pageCount set. For example, with 300 data bytes pageCount is 3: pages
		// 0 and 1 are full, and page 2 copies 300-256=44 bytes and then 84 bytes of 0xFF.
		if (pageIndex < pageCount - 1) {
			for (int i = 0; i < 128; ++i) {
				result[index++] = ibfFile.section.getData()[pageIndex
						* 128 + i];
				checkSum += result[index - 1];
			}
		} else {
			// If getDataSize() is an exact multiple of 128, trailCount is 128 and no padding is
			// added.
			int trailCount = ibfFile.section.getDataSize()
					- pageIndex * 128;

			for (int i = 0; i < trailCount; ++i) {
				result[index++] = ibfFile.section.getData()[pageIndex
						* 128 + i];
				checkSum += result[index - 1];
			}

			// pad the last page with 0xFF
			for (int i = trailCount; i < 128; ++i) {
				result[index++] = (byte) 0xFF;
				checkSum += result[index - 1];
			}
		}
		// byte 1 holds the complement of the checksum
		result[1] = (byte) (256 - (0xFF & checkSum));
		return result;
	}

	/**
	 * Same 16-byte header as a data packet, but with page index 0, the length in bytes 11..14, and
	 * the first 128 bytes of miniPlusInfo as payload. miniPlusInfo must hold at least 128 bytes.
	 */
	public static byte[] buildInfoPacket(int length) {
		byte[] result = new byte[144];
		byte checkSum = 2;
		int index = 0;

		result[index++] = 0x02;
		result[index++] = checkSum;
		result[index++] = (byte) 0x88;
		result[index++] = result[2];
		result[index++] = (byte) 8;
		result[index++] = 0x02;
		result[index++] = (byte) 0x7F;
		result[index++] = (byte) 0x80;

		result[index++] = 0x00;
		result[index++] = (byte) 0x80;
		result[index++] = (byte) 0x96;
		result[index++] = (byte) (0xFF & length);
		result[index++] = (byte) (0xFF & (length >> 8));
		result[index++] = (byte) (0xFF & (length >> 16));
		result[index++] = (byte) (0xFF & (length >> 24));
		result[index++] = 0x04;

		for (int i = 2; i < 16; ++i) {
			checkSum += result[i];
		}

		for (int i = 0; i < 128; ++i) {
			result[index++] = ibfFile.section.miniPlusInfo.getRawData()[i];
			checkSum += result[index - 1];
		}
		// Same rule as data packets: all 144 bytes add up to 0 modulo 256.
		result[1] = (byte) (256 - (0xFF & checkSum));
		return result;
	}

	/**
	 * Needs rootView already inflated. All three controls share one listener, which dispatches on
	 * the view id.
	 */
	private void bindViews() {
		selectButton = (Button) rootView.findViewById(R.id.selectfile);
		updateButton = (Button) rootView.findViewById(R.id.update);
		cancelLayout = (LinearLayout) rootView.findViewById(R.id.detail_cancel);
		ibfFileView = (TextView) rootView.findViewById(R.id.ibffile);
		updateDetailView = (TextView) rootView.findViewById(R.id.updatedetal);

		cancelLayout.setOnClickListener(clickListener);
		selectButton.setOnClickListener(clickListener);
		updateDetailView.setMovementMethod(new ScrollingMovementMethod());
		updateButton.setOnClickListener(clickListener);
	}

	static void appendLog(final String txt, int mode) {
		String str;
		// mode 0 replaces the last line instead of adding a new one
		if (mode == 0) {
			str = updateDetailView.getText().toString();
			// The scan starts before the trailing newline and walks back to the previous one. For
			// example, "a\nb\n" is cut to "a\n", so appending "c" gives "a\nc\n". With a single
			// line the scan reaches 0, nothing is removed, and the text is just appended.
			int i = str.length() - 2;
			while (i > 0 && str.charAt(i) != '\n') {
				--i;
			}
			if (i > 0) {
				str = str.substring(0, i + 1);
				updateDetailView.setText(str);
			}
		}
		updateDetailView.append(txt + "\n");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.v("lifecycle", "fragment1-->onCreateView()");
		// 先判断上次返回的Fragment中的View是否还有父容器，如果有，移除
		ViewGroup viewgroup = (ViewGroup) rootView.getParent();
		if (viewgroup != null) {
			viewgroup.removeView(rootView);
		}
		// A view made again without onCreate takes the device messages again; onDestroyView
		// unset them.
		BTClient.deviceHandler = this.handler;
		// AppState.visible stays false while this screen is shown and goes back to true in
		// onDestroyView.
		AppState.visible = false;
		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		busy = false;

		// Inflated only here, not in onCreateView, so the same view and its log text survive when
		// the view is recreated.
		rootView = getActivity().getLayoutInflater().inflate(R.layout.menudialog_update,
				(ViewGroup) getActivity().findViewById(R.id.viewpager), false);
		bindViews();
		AppState.visible = false;
		// Drops any blocks still queued from before this screen opened.
		AppState.registerList.clear();

		handler = new UpdateHandler(this);
		// From this point on, device messages go to this fragment's handler; onDestroyView unsets
		// it and onCreateView sets it again.
		BTClient.deviceHandler = this.handler;
	}

	@Override
	public void onStart() {
		super.onStart();
		Log.v("lifecycle", "fragment1-->onStart()");
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.v("lifecycle", "fragment1-->onResume()");
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.v("lifecycle", "fragment1-->onPause()");
	}

	@Override
	public void onStop() {
		super.onStop();
		Log.v("lifecycle", "fragment1-->onStop()");
	}

	@Override
	public void onDestroyView() {
		// The handler is unset first so no device message reaches the fragment after its file is
		// closed.
		BTClient.deviceHandler = null;
		closeIbf();
		AppState.visible = true;
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.v("lifecycle", "fragment1-->onDestroy()");
	}
}
