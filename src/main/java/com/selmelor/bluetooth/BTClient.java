/*
 * Runs one Bluetooth serial link to a device and works through the shared request queue
 * AppState.registerList. Each queue entry carries a type character, a mode ('r', 'w', 'p' or 'u'),
 * an offset and payload bytes. processQueue turns the head entry into a checksummed byte frame and
 * writes it to the static socket, and the frame handlers decode incoming bytes into AppState lists
 * and fields chosen by the same type and offset. Screens register static Handlers, and the Handler
 * for a type gets a numeric message code when the last entry in a run of that type is handled. The
 * device picker's result opens the socket and starts the reader thread, and onCreate schedules a
 * repeating timer task.
 */
package com.selmelor.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selmelor.R;
import com.selmelor.archive.DeviceSettings;
import com.selmelor.archive.Measurement;
import com.selmelor.archive.ParamRecord;
import com.selmelor.state.AppState;
import com.selmelor.menu.UpdateFragment;
import com.selmelor.topitem;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * Nearly all state is static, so a new instance of this activity sees the socket, Handlers and
 * frame templates left by the previous one.
 */
public class BTClient extends Activity {
	
	/**
	 * Cleared by disconnect and the quit button, and set again after a successful connect in
	 * onActivityResult; nothing in this class reads it.
	 */
	public static boolean running = true;
	/**
	 * The one open RFCOMM connection, or null when there is none. Every sender calls
	 * getOutputStream on it directly, so a request can only be sent while a socket is set.
	 */
	public static BluetoothSocket socket = null;
	static int attempts = 0;

	/**
	 * Each screen stores its Handler in one of these static fields. A null field means messages
	 * for that screen's request types are dropped, and pruneQueue also removes queued reads of
	 * some types when their field is null.
	 */
	public static Handler resultHandler = null;
	public static Handler paramHandlerB = null;
	public static Handler paramHandlerC = null;
	public static Handler paramHandlerD = null;
	public static Handler paramHandlerE = null;
	public static Handler paramHandlerF = null;
	public static Handler pendingHandler = null;
	public static Handler paramHandlerH = null;
	public static Handler paramHandlerU = null;
	public static Handler defaultHandler = null;
	public static Handler listHandler = null;
	public static Handler paramHandlerA = null;
	public static Handler statusHandler = null;
	public static Handler fileHandler = null;
	public static Handler updateHandler = null;
	public static Handler deviceHandler = null;
	public static Handler paramHandlerP = null;

	/**
	 * getDefaultAdapter returns null on hardware without Bluetooth, and onCreate and reconnect
	 * check for that before using the adapter.
	 */
	public static BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

	/**
	 * Holds the last text decoded from a frame. handleResponse, decodeAndStore, storeReply and
	 * handleUpdateReply all overwrite it, so it only ever holds the newest result.
	 */
	public static String response;

	/**
	 * Template for read requests, rewritten in place before every send: byte 9, bytes 12 to 15 and
	 * the checksum in byte 1. Because it is static, a change stays for the next request, which is
	 * why sendReadRequest restores byte 9 first.
	 */
	private static byte[] readFrame = new byte[] { 2, 0, 8, 8, 8, 19, (byte) 127, (byte) 128, 0, 60, (byte) 128, 0, 0, 0,
			0, 0 };
	/**
	 * Only its first twelve bytes are used, as the header copied into each newly sized write
	 * frame; bytes 1, 2 and 3 are then overwritten in that copy.
	 */
	private static byte[] writeFrame = new byte[] { 2, 0, 10, 10, 8, 28, (byte) 127, (byte) 128, 0, 60, (byte) 128, 0,
			0, 0, 0, 0, 0, 0 };
	/**
	 * The frames below are sent as they stand, apart from byte 1, which each sender recomputes as
	 * the checksum. The erase and verify frames also get their last eight bytes from the queued
	 * entry.
	 */
	private static byte[] handshakeFrame = new byte[] { 2, 0, 3, 3, 8, 0, (byte) 127, (byte) 128, 0, (byte) 128, 2 };
	private static byte[] shutdownFrame = new byte[] { 2, 0, 8, 8, 8, 2, (byte) 127, (byte) 128, 0, (byte) 128,
			(byte) 0x90, 1, (byte) 0xde, (byte) 0xad, (byte) 0xbe, (byte) 0xef, };
	private static byte[] rebootFrame = new byte[] { 2, 0, 7, 7, 8, 2, (byte) 127, (byte) 128, 0, (byte) 128, (byte) 0x91,
			0, 96, 0, 8 };
	private static byte[] eraseFrame = new byte[] { 2, 0, 11, 11, 8, 2, (byte) 127, (byte) 128, 0, (byte) 128,
			(byte) 0x94, 0, 0, 0, 0, 0, 0, 0, 0 };
	private static byte[] ackFrame = new byte[] { 2, 0, 8, 8, 8, 2, (byte) 127, (byte) 128, 0, (byte) 128, (byte) 0x96,
			0, 0, 0, 0, 4, };
	private static byte[] verifyFrame = new byte[] { 2, 0, 11, 11, 8, 2, (byte) 127, (byte) 128, 0, (byte) 128, (byte) 0x97,
			0, 0, 0, 0, 0, 0, 0, 0 };
	private static byte[] configFrame = new byte[] { 2, 0, 5, 5, 8, 2, (byte) 127, (byte) 128, 0, (byte) 128, (byte) 0xa0,
			0, 1 };
	private static byte[] resetFrame = new byte[] { 2, 0, 3, 3, 8, 2, (byte) 127, (byte) 128, 0, (byte) 128,
			(byte) 0x9f };

	/**
	 * Used here only as a source of Message objects; each message is then sent through a screen's
	 * Handler, which becomes its target.
	 */
	static Handler messageHandler = new CancelHandler();

	private LinearLayout backLayout;
    private Button researchButton;
	/**
	 * Created in onCreate and run by pollTimer every 500 ms after a 100 ms delay; onDestroy
	 * cancels the timer.
	 */
	TimerTask pollTask;
	private Timer pollTimer;
	private int maxRetries = 3;

	final int bufferSize = 1024;
	byte[] readBuffer;
	byte[] chunkBuffer;
	/**
	 * Set true when onActivityResult starts a new reader thread and false when one was already
	 * running; onCreate clears it.
	 */
	boolean sendNext = false;
	boolean ready = false;
	BluetoothDevice remoteDevice = null;
	InputStream inputStream;

	byte droppedCount = 0;
	int bufferedLength = 0;
	/**
	 * The character '*' means no type. handleEvent returns early while currentType holds it, and
	 * nextType takes it when the queue has no second entry.
	 */
	char nextType = '*';
	char lastType = '*';
	char currentType = '*';

	/**
	 * Built here but only started once a connection opens. A Java Thread can be started only once,
	 * so onActivityResult creates a new instance when the old one is no longer alive.
	 */
	Thread readerThread = new BluetoothReadThread(this);

	public BTClient() {
		readBuffer = new byte[bufferSize];
		chunkBuffer = new byte[bufferSize];
	}

	/**
	 * Turns a device-list entry into a ParamRecord, copying ident, code, name and limits and using
	 * the current value as the default. The length, format and decimals fields hold numeric codes
	 * that are mapped to the names the decoders test; each must parse as an int, or
	 * Integer.parseInt throws NumberFormatException.
	 */
	public static ParamRecord toParameter(DeviceSettings device) {
		ParamRecord param = new ParamRecord();
		param.setIdent(device.getIdent());
		param.setCode(device.getCode());
		param.setName(device.getName());
		param.setMinValue(device.getMinValue());
		param.setMaxValue(device.getMaxValue());
		param.setDefaultValue(device.getValue());
		// Any code not listed, such as 0 or 11, falls back to FIX_2B. The variable-length readers
		// later take the element size from the fifth character of the name, so VAR_2B means 2-byte
		// elements.
		switch (Integer.parseInt(device.getLength())) {
		case 10:
			param.setLength("FIX_4B");
			break;
		case 100:
			param.setLength("VAR_1B");
			break;
		case 101:
			param.setLength("VAR_2B");
			break;
		case 110:
			param.setLength("VAR_4B");
			break;
		default:
			param.setLength("FIX_2B");
			break;
		}

		// Unlisted format codes fall back to DEC_OV, the same as code 1. decodeAndStore looks only
		// at the first letter, and it has no case for 'I', so IDENT records decode to "*".
		switch (Integer.parseInt(device.getFormat())) {
		case 0:
			param.setFormat("BIN");
			break;
		case 1:
			param.setFormat("DEC_OV");
			break;
		case 10:
			param.setFormat("DEC_MV");
			break;
		case 11:
			param.setFormat("HEX");
			break;
		case 100:
			param.setFormat("ASCII");
			break;
		case 101:
			param.setFormat("IDENT");
			break;
		default:
			param.setFormat("DEC_OV");
			break;
		}

		// Counts 0 and 1, and negative values, pass through unchanged; 10, 11 and 100 become 2, 3
		// and 4, and every other value above 1 becomes 5. For example, code 11 gives "3", so
		// formatValue later shows raw 1234 as "1.234".
		int num = Integer.parseInt(device.getDecimals());
		if (num > 1) {
			if (num == 10) {
				num = 2;
			} else if (num == 11) {
				num = 3;
			} else if (num == 100) {
				num = 4;
			} else {
				num = 5;
			}
		}
		param.setDecimals(Integer.toString(num));
		return param;
	}

	/**
	 * Empties the request queue and sends code 5 once per run of consecutive same-type entries, at
	 * the last entry of each run. For types [a, a, b], paramHandlerA gets one message when the
	 * second a is reached, and paramHandlerB gets one for b. Types without a case, such as 'M' or
	 * 'p', are removed silently, as are entries whose Handler is null.
	 */
	static void dispatchQueue() {
		while (AppState.registerList.size() > 0) {
			char prev = AppState.registerList.get(0).getType();
			if (AppState.registerList.size() == 1
					|| (AppState.registerList.size() > 1 && prev != AppState.registerList
							.get(1).getType())) {
				Message reply = messageHandler.obtainMessage();
				reply.what = 5;
				Bundle bundle = new Bundle();
				bundle.putString("text", "");
				reply.setData(bundle);
				switch (prev) {
				case '8':
					if (defaultHandler != null) {
						defaultHandler.sendMessage(reply);
					}
					break;
				case 'L':
				case 'S':
				case 'R':
					if (listHandler != null) {
						listHandler.sendMessage(reply);
					}
					break;
				case 'G':
				case 'P':
					if (updateHandler != null) {
						updateHandler.sendMessage(reply);
					}
					break;
				case 'F':
					if (fileHandler != null) {
						// A Message can sit in only one queue at a time, so fileHandler gets a
						// copy made with Message.obtain and defaultHandler gets the original.
						fileHandler.sendMessage(Message.obtain(reply));
					}
					if (defaultHandler != null) {
						defaultHandler.sendMessage(reply);
					}
					break;
				case 'a':
					if (paramHandlerA != null) {
						paramHandlerA.sendMessage(reply);
					}
					break;
				case 'b':
					if (paramHandlerB != null) {
						paramHandlerB.sendMessage(reply);
					}
					break;
				case 'c':
					if (paramHandlerC != null) {
						paramHandlerC.sendMessage(reply);
					}
					break;
				case 'd':
					if (paramHandlerD != null) {
						paramHandlerD.sendMessage(reply);
					}
					break;
				case 'e':
					if (paramHandlerE != null) {
						paramHandlerE.sendMessage(reply);
					}
					break;
				case 'f':
					if (paramHandlerF != null) {
						paramHandlerF.sendMessage(reply);
					}
					break;
				case 'h':
					if (paramHandlerH != null) {
						paramHandlerH.sendMessage(reply);
					}
					break;
				case 'u':
					if (paramHandlerU != null) {
						paramHandlerU.sendMessage(reply);
					}
					break;
				case 'U':
					if (deviceHandler != null) {
						deviceHandler.sendMessage(reply);
					}
					break;
				}
			}
			// Every entry is removed whether or not a message was sent, so the loop stops only
			// when the queue is empty.
			AppState.registerList.remove(0);
		}
	}

	/**
	 * Takes the link down: clears the connection flags, closes and drops the socket, and turns the
	 * adapter off. It then tells statusHandler with code 2 and drains the queue so that waiting
	 * screens get code 5. statusHandler is only assigned in onCreate, so this needs an instance to
	 * have been created first.
	 */
	public static void disconnect() {
		AppState.firstLaunch = false;
		AppState.deviceConnected = false;
		running = false;
		// A failed close is only logged, and in that case socket keeps its old value because the
		// assignment after close is skipped.
		try {
			if (socket != null) {
				socket.close();
			}
			socket = null;
		} catch (IOException e) {
			e.printStackTrace();
		}
		bluetoothAdapter.disable();
		AppState.deviceModel = "";
		Message msg = new Message();
		msg.what = 2;
		statusHandler.sendMessage(msg);
		dispatchQueue();
	}

	/**
	 * Reads a little-endian integer starting at byte 12. FIX_2B uses bytes 12 and 13, FIX_4B uses
	 * bytes 12 to 15, FIX_1B uses byte 12 alone, and any other mode gives 0. When sign equals 1, a
	 * set top bit marks a negative two's-complement value; otherwise the value is unsigned.
	 */
	long decodeValue(byte bytes[], String mode, byte sign) {
		long val = 0;
		if (mode.equals("FIX_2B")) {
			byte msb = (byte) (bytes[13] & 0x80);
			if (sign != 1) {
				val = bytes[13] & 0xFF;
				val *= 256;
				val += (bytes[12] & 0xFF);
			} else if (msb == 0) {
				val = bytes[13] & 0xFF;
				val = val * 256 + (bytes[12] & 0xFF);
			} else {
				// Negative 16-bit case: bytes 13 and 12 of FF FE leave 0x7FFE, or 32766, once bit
				// 15 is masked off; 32768 minus that is 2, which is returned as -2.
				val = (((bytes[13] & 0x7F) * 256) + (bytes[12] & 0xFF));
				val = 32768 - val;
				val = -1L * val;
			}
		} else if (mode.equals("FIX_4B")) {
			byte msb = (byte) (bytes[15] & 0x80);
			if (sign != 1) {
				val = ((bytes[15] & 0xFF) * 256 + (bytes[14] & 0xFF)) * 256L * 256L
						+ ((bytes[13] & 0xFF) * 256 + (bytes[12] & 0xFF));
			} else if (msb == 0) {
				val = ((bytes[15] & 0xFF) * 256 + (bytes[14] & 0xFF)) * 256L * 256L
						+ ((bytes[13] & 0xFF) * 256 + (bytes[12] & 0xFF));
			} else {
				// The same rule over 32 bits: FF FF FF FF leaves 2147483647 after masking, so the
				// result is -(2147483648 - 2147483647), which is -1.
				val = 2147483648L - (((bytes[15] & 0x7F) * 256 + (bytes[14] & 0xFF))
						* 256L * 256L + ((bytes[13] & 0xFF) * 256 + (bytes[12] & 0xFF)));
				val = -1L * val;
			}
		} else if (mode.equals("FIX_1B")) {
			// FIX_1B is read unsigned whatever sign is.
			val = bytes[12] & 0xFF;
		}
		return val;
	}

	/**
	 * Gives two uppercase hex digits for the unsigned byte, padded with a zero: 10 gives "0A" and
	 * -1 gives "FF".
	 */
	String toHexByte(byte val) {
		String str = Integer.toHexString(val & 0xFF);
		if (str.length() == 1) {
			str = "0" + str;
		}
		return str.toUpperCase();
	}

	/**
	 * Builds the code "0x" + high + low, such as "0x0102" for high 1 and low 2. It returns the
	 * value of the first responseList entry with that name, or the code itself when none matches.
	 */
	String resolveName(byte low, byte high) {
		String str = "0x" + toHexByte(high) + toHexByte(low);
		for (int ii = 0; ii < AppState.responseList.size(); ii++) {
			if (AppState.responseList.get(ii).getName().equals(str)) {
				str = AppState.responseList.get(ii).getValue();
				break;
			}
		}
		return str;
	}

	/**
	 * Turns a raw integer into text with the given number of implied decimal places, dividing by
	 * 10 to that power. An empty string counts as 0, a non-numeric one throws
	 * NumberFormatException, and counts outside 0 to 5 return "*". Zero has its own pattern so
	 * that it prints as "0.00" rather than ".00".
	 */
	String formatValue(String decimals, long val) {
		String str = "*";
		int decimalCount = 0;
		if (decimals.length() > 0) {
			decimalCount = Integer.parseInt(decimals);
		}
		switch (decimalCount) {
		case 0:
			if (val == 0) {
				str = "0";
			} else {
				DecimalFormat df = new DecimalFormat("#");
				str = String.valueOf(df.format(val));
			}
			break;
		case 1:
			if (val == 0) {
				DecimalFormat df = new DecimalFormat("0.0");
				str = df.format(0);
			} else {
				DecimalFormat df = new DecimalFormat("#.0");
				str = String.valueOf(df.format(val * .1));
			}
			break;
		case 2:
			if (val == 0) {
				DecimalFormat df = new DecimalFormat("0.00");
				str = df.format(0);
			} else {
				DecimalFormat df = new DecimalFormat("###.00");
				str = String.valueOf(df.format(val * .01));
			}
			break;
		case 3:
			if (val == 0) {
				DecimalFormat df = new DecimalFormat("0.000");
				str = df.format(0);
			} else {
				DecimalFormat df = new DecimalFormat("#.000");
				str = String.valueOf(df.format(val * .001));
			}
			break;
		case 4:
			if (val == 0) {
				DecimalFormat df = new DecimalFormat("0.0000");
				str = df.format(0);
			} else {
				DecimalFormat df = new DecimalFormat("#.0000");
				str = String.valueOf(df.format(val * .0001));
			}
			break;
		case 5:
			if (val == 0) {
				DecimalFormat df = new DecimalFormat("0.00000");
				str = df.format(0);
			} else {
				DecimalFormat df = new DecimalFormat("#.00000");
				str = String.valueOf(df.format(val * .00001));
			}
			break;
		}
		// Patterns with # before the point drop the integer zero, so 5 with two decimals formats
		// as ".05" and -5 as "-.05". These lines turn them into "0.05" and "-0.05".
		if (str.length() > 1) {
			if (str.charAt(0) == '.') {
				str = "0" + str;
			} else if (str.charAt(0) == '-' && str.charAt(1) == '.') {
				str = "-0" + str.substring(1);
			}
		}
		return str;
	}

	/**
	 * Returns the text of a variable-length frame. Bytes 12 and 13 give the byte count,
	 * little-endian, and the characters start at byte 16; they are decoded with the platform
	 * default charset.
	 */
	String readAscii(byte[] bytes, ParamRecord param) {
		int num = (bytes[12] & 0xFF);
		num += (bytes[13] & 0xFF) << 8;
		// Clamps the count to the bytes the array actually holds after byte 16, so a frame that
		// claims 300 bytes but has 20 gives 20 characters.
		num = Math.max(0, Math.min(num, bytes.length - 16));
		byte[] values = new byte[num];
		for (int jj = 0; jj < num; jj++) {
			values[jj] = bytes[16 + jj];
		}
		return new String(values);
	}

	/**
	 * Drops the current link and starts over. disconnect turns the adapter off, a helper thread
	 * turns it back on, this method waits until the adapter reports enabled, and then the device
	 * picker opens with request code 1. disconnect has just set socket to null, so the picker path
	 * runs unless another thread set a socket in between.
	 */
	void reconnect() {
		if (bluetoothAdapter == null) {
			Toast.makeText(BTClient.this,
					getResources().getString(R.string.bluetootherror),
					Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		disconnect();
		AppState.disconnectCount++;
		topitem.statusText.setText(getResources().getString(R.string.offline));
		TextView textView = (TextView) BTClient.this
				.findViewById(R.id.list_bluetooth);
		textView.setText("");

		new EnableBluetoothThread(BTClient.this).start();

		if (!bluetoothAdapter.isEnabled()) {
			Toast.makeText(BTClient.this,
					getResources().getString(R.string.bluetoothopen),
					Toast.LENGTH_LONG).show();
		}
		while (!bluetoothAdapter.isEnabled()) {
		}

		if (socket == null) {
			Intent serverIntent = new Intent(BTClient.this,
					DeviceListActivity.class);
			startActivityForResult(serverIntent, 1);
		} else {
			try {
				inputStream.close();
				if (socket != null) {
					socket.close();
				}
				socket = null;
			} catch (IOException e) {
			}
		}
	}

	// Called with every outgoing frame before it is written; does nothing.
	void inspectFrame(byte[] bytes) {
	}

	/**
	 * Handles a frame carrying a two-byte code in bytes 12 and 13. The code is looked up through
	 * resolveName and the text goes to AppState.replyText. For 'G' and 'P' entries the text is
	 * also stored on the item at the entry's offset, in groupParamList and recentList, the same
	 * lists sendWriteRequest uses for those types.
	 */
	void handleResponse(byte[] bytes, int length) {
		response = resolveName(bytes[12], bytes[13]);
		if (AppState.registerList.size() > 0) {
			if (AppState.registerList.get(0).getMode() == 'r') {
				AppState.replyText = response;
			} else {
				AppState.replyText = response;
			}

			if (AppState.registerList.get(0).getType() == 'G') {
				int index = AppState.registerList.get(0).getOffset();
				if (index >= 0 && index < AppState.groupParamList.size()) {
					AppState.groupParamList.get(index).setFlag(response);
				}
			}

			if (AppState.registerList.get(0).getType() == 'P') {
				int index = AppState.registerList.get(0).getOffset();
				if (index >= 0 && index < AppState.recentList.size()) {
					AppState.recentList.get(index).setNote(response);
				}
			}

			// While the next queued entry has the same type, no message is sent, so a screen hears
			// once per run of same-type entries, from the last one. This method does not remove
			// the head entry.
			if (AppState.registerList.size() > 1
					&& AppState.registerList.get(0).getType() == AppState.registerList
							.get(1).getType()) {
				return;
			}

			Message reply = messageHandler.obtainMessage();
			reply.what = 3;
			Bundle bundle = new Bundle();
			bundle.putString("text", "");
			reply.setData(bundle);
			// The target is chosen by currentType, not by the type of the queue head. Code 3 goes
			// to the matching Handler, while 'G' and 'P' use the code chosen below.
			switch (currentType) {
			case '8':
				if (defaultHandler != null) {
					defaultHandler.sendMessage(reply);
				}
				break;
			case 'L':
			case 'S':
			case 'R':
				if (listHandler != null) {
					listHandler.sendMessage(reply);
				}
				break;
			case 'G':
			case 'P':
				Message reply2 = messageHandler.obtainMessage();
				// A refused write ends its batch as a finished write, so the modify log is kept.
				reply2.what = AppState.registerList.get(0).getMode() == 'w' ? 2 : 101;
				Bundle bundle2 = new Bundle();
				bundle2.putString("text", "");
				reply2.setData(bundle2);
				if (updateHandler != null) {
					updateHandler.sendMessage(reply2);
				}
				break;
			case 'a':
				if (paramHandlerA != null) {
					paramHandlerA.sendMessage(reply);
				}
				break;
			case 'b':
				if (paramHandlerB != null) {
					paramHandlerB.sendMessage(reply);
				}
				break;
			case 'c':
				if (paramHandlerC != null) {
					paramHandlerC.sendMessage(reply);
				}
				break;
			case 'd':
				if (paramHandlerD != null) {
					paramHandlerD.sendMessage(reply);
				}
				break;
			case 'e':
				if (paramHandlerE != null) {
					paramHandlerE.sendMessage(reply);
				}
				break;
			case 'f':
				if (paramHandlerF != null) {
					paramHandlerF.sendMessage(reply);
				}
				break;
			case 'h':
				if (paramHandlerH != null) {
					paramHandlerH.sendMessage(reply);
				}
				break;
			case 'p':
				if (paramHandlerP != null) {
					paramHandlerP.sendMessage(reply);
				}
				break;
			case 'u':
				if (paramHandlerU != null) {
					paramHandlerU.sendMessage(reply);
				}
				break;
			case 'F':
				if (fileHandler != null) {
					// Copied for the same reason as in dispatchQueue: one Message cannot be queued
					// on two Handlers.
					fileHandler.sendMessage(Message.obtain(reply));
				}
				if (defaultHandler != null) {
					defaultHandler.sendMessage(reply);
				}
				break;
			case 'U':
				// For 'U' the text is rebuilt from bytes 11 and 12, with byte 11 as the high byte,
				// and resolveLabel appends the matched value to the code instead of replacing it.
				AppState.replyText = resolveLabel(bytes[11], bytes[12]);
				if (deviceHandler != null) {
					deviceHandler.sendMessage(reply);
				}
				break;
			}
		}
	}

	/**
	 * Stores a 16-bit unsigned value from bytes 12 and 13 for an 'F' entry. Offsets below
	 * lastIndices.length keep the raw number. Offsets from there up to monitorParamCodes.length
	 * are formatted into blankRow at offset minus 3, so offset 3 fills slot 0. Negative offsets,
	 * and offsets in that range outside 3 to 8, are ignored.
	 */
	void handleParamValue(byte[] bytes, int length, char type) {
		int index = AppState.registerList.get(0).getOffset();
		int num = (bytes[12] & 0xFF);
		num = num + (bytes[13] & 0xFF) * 256;
		if (index >= 0) {
			if (index < AppState.lastIndices.length) {
				AppState.lastIndices[index] = num;
			} else if (index < AppState.monitorParamCodes.length) {
				switch (index) {
				case 3:
				case 4:
					if (num == 0) {
						DecimalFormat df = new DecimalFormat("0.00");
						// Offsets 3 and 4 show two decimals, so raw 2345 becomes "23.45"; offset 5
						// shows one, so 2345 becomes "234.5".
						AppState.blankRow[(index - 3)] = df.format(0);
					} else {
						DecimalFormat df = new DecimalFormat("###.00");
						AppState.blankRow[(index - 3)] = String.valueOf(df
								.format(num * .01));
					}
					break;
				case 5:
					if (num == 0) {
						DecimalFormat df = new DecimalFormat("0.0");
						AppState.blankRow[(index - 3)] = df.format(0);
					} else {
						DecimalFormat df = new DecimalFormat("###.0");
						AppState.blankRow[(index - 3)] = String.valueOf(df
								.format(num * .1));
					}
					break;
				case 6:
				case 7:
					AppState.blankRow[(index - 3)] = Integer.toString(num);
					break;
				case 8:
					// Offset 8 is read again as signed, so bytes 12 and 13 of FE FF give -2 rather
					// than 65534.
					int value = (int) decodeValue(bytes, "FIX_2B", (byte) 1);
					AppState.blankRow[(index - 3)] = Integer.toString(value);
					break;
				}
			}
		}
	}

	/**
	 * Writes the update page that UpdateFragment builds for pageIndex, but only while
	 * deviceHandler is registered and the page index is valid. Returns true once the write
	 * succeeds; an IOException is swallowed and only shows up as false.
	 */
	boolean sendPage(int pageIndex) {
		boolean result = false;
		if (deviceHandler != null) {
			if (UpdateFragment.isValidPage(pageIndex)) {
				try {
					OutputStream out = socket.getOutputStream();
					byte[] pckt = UpdateFragment.buildDataPacket(pageIndex);
					inspectFrame(pckt);
					out.write(pckt);
					result = true;
				} catch (IOException e) {
				}
			}
		}
		return result;
	}

	/**
	 * Gives eight binary digits, most significant first: 5 gives "00000101" and -128 gives
	 * "10000000".
	 */
	String toBinary(byte b) {
		String s = "";
		b = (byte) (b & 0xFF);
		for (byte ii = 0; ii < 8; ii++) {
			if ((b & 1) == 1) {
				s = "1" + s;
			} else {
				s = "0" + s;
			}
			// The shift is arithmetic on the sign-extended value, but within eight passes only the
			// original low eight bits reach bit 0, so the digits come out exact.
			b >>= 1;
		}
		return s;
	}

	/**
	 * Works like resolveName, except that high is the first parameter, the lookup uses itemList,
	 * and on a match the result is the code followed by the found value.
	 */
	String resolveLabel(byte high, byte low) {
		String str = "0x" + toHexByte(high) + toHexByte(low);
		for (int ii = 0; ii < AppState.itemList.size(); ii++) {
			if (AppState.itemList.get(ii).getName().equals(str)) {
				str = str + AppState.itemList.get(ii).getValue();
				break;
			}
		}
		return str;
	}

	/**
	 * Renders a variable-length frame as binary groups. Bytes 12 and 13 give the data byte count,
	 * and elements start at byte 16. Each element is byteSize bytes, printed most significant byte
	 * first and followed by a space. With VAR_2B and data 01 02 03 04, the result is
	 * "0000001000000001 0000010000000011 ".
	 */
	String readBinaryGroups(byte[] bytes, ParamRecord param) {
		String buffer = "";
		int count = bytes[12] & 0xFF;
		count += (bytes[13] & 0xFF) << 8;
		int byteSize = 1;
		if (param.getLength().length() > 5) {
			// The element size is the fifth character of the length name read as a digit, so
			// VAR_4B gives 4. Anything outside 1 to 4 falls back to 1, and names of five
			// characters or fewer keep 1.
			byteSize = param.getLength().charAt(4) - 48;
			if (byteSize <= 0 || byteSize > 4) {
				byteSize = 1;
			}
		}
		// The loop also stops when a whole element would run past the array, so a short frame
		// gives fewer groups than its count claims.
		for (int jj = 16; jj < count + 16 && jj + byteSize <= bytes.length; jj += byteSize) {
			for (int kk = byteSize - 1; kk >= 0; kk--) {
				byte mask = bytes[jj + kk];
				buffer += toBinary(mask);
			}
			buffer += " ";
		}
		return buffer;
	}

	/**
	 * Sends the event code to the Handler for the queue head's type when at least one entry is
	 * queued. Unlike dispatchQueue and handleResponse, type 'R' goes to resultHandler here rather
	 * than listHandler, and 'M' has no target.
	 */
	void notifyScreen(int event) {
		if (AppState.registerList.size() > 0) {
			Message reply = messageHandler.obtainMessage();
			Bundle bundle = new Bundle();
			bundle.putString("text", "");
			reply.what = event;
			reply.setData(bundle);

			char type = AppState.registerList.get(0).getType();
			switch (type) {
			case '8':
				if (defaultHandler != null) {
					defaultHandler.sendMessage(reply);
				}
				break;
			case 'F':
				if (fileHandler != null) {
					fileHandler.sendMessage(reply);
				}
				break;
			case 'L':
			case 'S':
				if (listHandler != null) {
					listHandler.sendMessage(reply);
				}
				break;
			case 'R':
				if (resultHandler != null) {
					resultHandler.sendMessage(reply);
				}
				break;
			case 'G':
			case 'P':
				if (updateHandler != null) {
					updateHandler.sendMessage(reply);
				}
				break;
			case 'a':
				if (paramHandlerA != null) {
					paramHandlerA.sendMessage(reply);
				}
				break;
			case 'b':
				if (paramHandlerB != null) {
					paramHandlerB.sendMessage(reply);
				}
				break;
			case 'c':
				if (paramHandlerC != null) {
					paramHandlerC.sendMessage(reply);
				}
				break;
			case 'd':
				if (paramHandlerD != null) {
					paramHandlerD.sendMessage(reply);
				}
				break;
			case 'e':
				if (paramHandlerE != null) {
					paramHandlerE.sendMessage(reply);
				}
				break;
			case 'f':
				if (paramHandlerF != null) {
					paramHandlerF.sendMessage(reply);
				}
				break;
			case 'h':
				if (paramHandlerH != null) {
					paramHandlerH.sendMessage(reply);
				}
				break;
			case 'u':
				if (paramHandlerU != null) {
					paramHandlerU.sendMessage(reply);
				}
				break;
			case 'U':
				if (deviceHandler != null) {
					deviceHandler.sendMessage(reply);
				}
				break;
			case 'p':
				if (paramHandlerP != null) {
					paramHandlerP.sendMessage(reply);
				}
				break;
			}
		}
	}

	/**
	 * Appends one Measurement for each 4-byte entry of a profile list frame. Bytes 12 and 13 give
	 * the data size, entries start at byte 16, and the count is limited to what the array holds.
	 * The list is not cleared first, so repeated calls add up.
	 */
	void parseProfileList(byte[] bytes) {
		String paramName = "S-0-";
		int datasize = bytes[12] & 0xFF;
		datasize += (bytes[13] & 0xFF) << 8;

		int listspace = bytes[14] & 0xFF;
		listspace += (bytes[15] & 0xFF) << 8;
		int obcount = Math.min(datasize / 4, (bytes.length - 16) / 4);
		if (obcount > 0) {
			for (int ii = 0; ii < obcount; ii++) {
				// The first two bytes of each entry form a little-endian number from 15 bits, and
				// bit 7 of the second byte picks the P-0- or S-0- prefix; bytes 3 and 2 then
				// follow as dotted fields. Entry 1D 84 7B 00 becomes "P-0-1053.0.123", the same
				// bytes sendReadRequest puts in frame bytes 12 to 15 for that ident.
				paramName = Integer.toString((bytes[4 * ii + 16] & 0xFF)
						+ ((bytes[4 * ii + 16 + 1] & 0x7F) << 8));
				if ((bytes[4 * ii + 16 + 1] & 0x80) == 0x80) {
					paramName = "P-0-" + paramName;
				} else {
					paramName = "S-0-" + paramName;
				}
				paramName += "." + Integer.toString((bytes[4 * ii + 16 + 3] & 0xFF));
				paramName += "." + Integer.toString((bytes[4 * ii + 16 + 2] & 0xFF));
				AppState.profileList.add(new Measurement(paramName, "", ""));
			}
		}
	}

	/**
	 * Processes a data frame for the queue head. The first switch decodes it into AppState by
	 * currentType. Then, if the next entry has a different type, the Handler for currentType gets
	 * a completion message, code 2 unless a case changes it. Nothing happens when the queue is
	 * empty or currentType is '*'.
	 */
	void handleEvent(byte[] bytes, int length) {

		if (AppState.registerList.size() > 0) {

			if (currentType == '*') {
				return;
			}

			switch (currentType) {
			case 'L':
				int index = AppState.registerList.get(0).getOffset();
				switch (index) {
				case 0:
					// A read stores whether byte 12 equals 1; any other mode flips the stored flag
					// without looking at the frame.
					if (AppState.registerList.get(0).getMode() == 'r') {
						if (1 == bytes[12]) {
							AppState.remoteMode = true;
						} else {
							AppState.remoteMode = false;
						}
					} else {
						if (AppState.remoteMode) {
							AppState.remoteMode = false;
						} else {
							AppState.remoteMode = true;
						}
					}
					break;
				}
				break;
			case 'S':
				break;
			case 'U':
				handleUpdateReply(bytes, length, currentType);
				break;
			case 'R':
				storeReply(bytes, length, currentType);
				break;
			case 'G':
			case '8':
				// 'G' and '8' frames are decoded only for reads; after a write they lead straight
				// to the completion message.
				if (AppState.registerList.get(0).getMode() == 'r') {
					decodeAndStore(bytes, length, currentType);
				}
				break;
			case 'p':
				index = AppState.registerList.get(0).getOffset();
				// Offsets 0 and 2 only pause the calling thread for 300 ms. Offset 1 parses the
				// profile list and sends code 2 to paramHandlerP, which is the only message a 'p'
				// entry produces here, since the completion switch has no 'p' case.
				switch (index) {
				case 0:
				case 2:
					try {
						Thread.sleep(300);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					break;
				case 1:
					parseProfileList(bytes);
					Message reply = messageHandler.obtainMessage();
					reply.what = 2;
					Bundle bundle = new Bundle();
					bundle.putString("text", "");
					reply.setData(bundle);
					if (paramHandlerP != null) {
						paramHandlerP.sendMessage(reply);
					}
					break;
				}
				break;
			case 'F':
				handleParamValue(bytes, length, currentType);
				break;
			// Remaining types, such as 'a' to 'h', 'u', 'P' and 'M', go through decodeAndStore
			// whatever their mode.
			default:
				decodeAndStore(bytes, length, currentType);
				break;
			}

			// nextType is the type of the second entry, or '*' when there is none; the head is
			// still in the queue at this point.
			if (AppState.registerList.size() > 1) {
				nextType = AppState.registerList.get(1).getType();
			} else {
				nextType = '*';
			}

			if (nextType != currentType) {
				Message reply = messageHandler.obtainMessage();
				reply.what = 2;
				Bundle bundle = new Bundle();
				bundle.putString("text", "");
				reply.setData(bundle);
				switch (currentType) {
				case '8':
					if (defaultHandler != null) {
						defaultHandler.sendMessage(reply);
					}
					break;
				case 'F':
					if (fileHandler != null) {
						fileHandler.sendMessage(reply);
					}
					break;
				case 'L':
					// For 'L' the code becomes 20 at offset 0 and 23 at offset 1; other offsets
					// keep 2.
					int index = AppState.registerList.get(0).getOffset();
					switch (index) {
					case 0:
						reply.what = 20;
						bundle.putString("text", "");
						reply.setData(bundle);
						break;
					case 1:
						reply.what = 23;
						bundle.putString("text", "");
						reply.setData(bundle);
						break;
					}
					if (listHandler != null) {
						listHandler.sendMessage(reply);
					}
					break;
				case 'S':
					// For 'S', offsets 0 and 2 send code 2, offset 1 sends 22, and any other
					// offset sends nothing.
					index = AppState.registerList.get(0).getOffset();
					switch (index) {
					case 0:
					case 2:
						if (listHandler != null) {
							listHandler.sendMessage(reply);
						}
						break;
					case 1:
						reply.what = 22;
						bundle.putString("text", "");
						reply.setData(bundle);
						if (listHandler != null) {
							listHandler.sendMessage(reply);
						}
						break;
					}
					break;
				case 'R':
					if (resultHandler != null) {
						resultHandler.sendMessage(reply);
					}
					break;
				case 'G':
				case 'P':
					// Writes end a 'G' or 'P' run with code 2, and reads end it with 101.
					if (AppState.registerList.get(0).getMode() == 'w') {
						if (updateHandler != null) {
							updateHandler.sendMessage(reply);
						}
					} else {
						reply.what = 101;
						bundle.putString("text", "");
						reply.setData(bundle);
						if (updateHandler != null) {
							updateHandler.sendMessage(reply);
						}
					}
					break;
				case 'a':
					if (paramHandlerA != null) {
						paramHandlerA.sendMessage(reply);
					}
					break;
				case 'b':
					if (paramHandlerB != null) {
						paramHandlerB.sendMessage(reply);
					}
					break;
				case 'c':
					if (paramHandlerC != null) {
						paramHandlerC.sendMessage(reply);
					}
					break;
				case 'd':
					if (paramHandlerD != null) {
						paramHandlerD.sendMessage(reply);
					}
					break;
				case 'e':
					if (paramHandlerE != null) {
						paramHandlerE.sendMessage(reply);
					}
					break;
				case 'f':
					if (paramHandlerF != null) {
						paramHandlerF.sendMessage(reply);
					}
					break;
				case 'h':
					if (paramHandlerH != null) {
						// paramHandlerH gets a copy taken while the code is still 2. The original
						// is then changed to 21 and sent to listHandler, so the two screens see
						// different codes.
						paramHandlerH.sendMessage(Message.obtain(reply));
					}
					if (listHandler != null) {
						reply.what = 21;
						bundle.putString("text", "");
						reply.setData(bundle);
						listHandler.sendMessage(reply);
					}
					break;
				case 'u':
					if (paramHandlerU != null) {
						paramHandlerU.sendMessage(reply);
					}
					break;
				// An 'M' run ends with code 7, sent to updateHandler while AppState.locked is set
				// and to defaultHandler otherwise.
				case 'M':
					reply.what = 7;
					bundle.putString("text", "");
					reply.setData(bundle);
					if (AppState.locked) {
						if (updateHandler != null) {
							updateHandler.sendMessage(reply);
						}
					} else {
						if (defaultHandler != null) {
							defaultHandler.sendMessage(reply);
						}
					}
					break;
				}
			}
		}
	}

	/**
	 * Handles frames during a firmware update. In page mode 'p', it asks deviceHandler for the
	 * next page with code 18 while UpdateFragment accepts offset plus 1; once no page follows, it
	 * waits 1 second and sends 19. In other modes the offset is the step sendUpdateStep used, and
	 * each step reports its own code. Every message goes to deviceHandler without a null check, so
	 * that Handler must stay registered throughout an update.
	 */
	void handleUpdateReply(byte[] bytes, int length, char tp) {
		int index = AppState.registerList.get(0).getOffset();
		if (AppState.registerList.get(0).getMode() == 'p') {
			if (UpdateFragment.isValidPage(index + 1)) {
				Message reply = messageHandler.obtainMessage();
				reply.what = 18;
				Bundle bundle = new Bundle();
				bundle.putString("text", "");
				reply.setData(bundle);
				deviceHandler.sendMessage(reply);
			} else {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				Message reply = messageHandler.obtainMessage();
				reply.what = 19;
				Bundle bundle = new Bundle();
				bundle.putString("text", "");
				reply.setData(bundle);
				deviceHandler.sendMessage(reply);
			}

		} else {
			switch (index) {
			case 3:
				// Device records are 24 bytes long and start at byte 14. The count is the smaller
				// of (length - 6) / 24 and what the array holds, so a length of 54 gives 2
				// records. The old list is cleared first.
				int count = Math.min((length - 6) / 24, (bytes.length - 14) / 24);
				AppState.deviceIdList.clear();
				for (int ii = 0; ii < count; ii++) {
					// Each record's identifier is the little-endian int in its bytes 20 to 23. The
					// top byte needs no mask because shifting it left by 24 pushes its
					// sign-extension bits out of the int; bytes 01 00 00 80 give 0x80000001.
					int deviceId = bytes[24 * ii + 14 + 20] & 0xFF;
					deviceId += (bytes[24 * ii + 14 + 21] & 0xFF) << 8;
					deviceId += (bytes[24 * ii + 14 + 22] & 0xFF) << 16;
					deviceId += (bytes[24 * ii + 14 + 23]) << 24;
					AppState.deviceIdList.add(Integer.valueOf(deviceId));
				}
				Message reply = messageHandler.obtainMessage();
				reply.what = 12;
				Bundle bundle = new Bundle();
				bundle.putString("text", "");
				reply.setData(bundle);
				deviceHandler.sendMessage(reply);
				break;
			case 6:
				// Steps 6, 7 and 1 wait 2, 5 and 10 seconds on the calling thread before reporting
				// codes 15, 16 and 11.
				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				reply = messageHandler.obtainMessage();
				reply.what = 15;
				bundle = new Bundle();
				bundle.putString("text", "");
				reply.setData(bundle);
				deviceHandler.sendMessage(reply);
				break;
			case 7:
				try {
					Thread.sleep(5000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				reply = messageHandler.obtainMessage();
				reply.what = 16;
				bundle = new Bundle();
				bundle.putString("text", "");
				reply.setData(bundle);
				deviceHandler.sendMessage(reply);
				break;
			case 1:
				try {
					Thread.sleep(10000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				reply = messageHandler.obtainMessage();
				reply.what = 11;
				bundle = new Bundle();
				bundle.putString("text", "");
				reply.setData(bundle);
				deviceHandler.sendMessage(reply);
				break;
			case 0:
			case 2:
				// Steps 0 and 2 carry text from byte 12, whose size is length minus 4, clamped to
				// the array; a length below 4 sends nothing. The uppercased text becomes
				// firmwareVersion, so a length of 12 takes the eight bytes 12 to 19.
				if (length < 4) {
					return;
				}
				int desclen = Math.max(0, Math.min(length - 4, bytes.length - 12));
				byte[] descarr = new byte[desclen];
				for (int jj = 0; jj < desclen; jj++) {
					descarr[jj] = bytes[12 + jj];
				}
				response = new String(descarr);
				AppState.firmwareVersion = response.toUpperCase();
				reply = messageHandler.obtainMessage();
				// Text starting with FWL, in any letter case, gives code 17. Otherwise step 2
				// reports the failure text with code 3, and step 0 gives code 10.
				if (response.length() > 2
						&& AppState.firmwareVersion.subSequence(0, 3).equals("FWL")) {
					reply.what = 17;
					bundle = new Bundle();
					bundle.putString("text", "");
					reply.setData(bundle);
				} else if (index == 2) {
					AppState.replyText = "Device Failed to Enter Update Mode!";
					reply.what = 3;
					bundle = new Bundle();
					bundle.putString("text", "");
					reply.setData(bundle);
				} else {
					reply.what = 10;
					bundle = new Bundle();
					bundle.putString("text", "");
					reply.setData(bundle);
				}
				deviceHandler.sendMessage(reply);
				break;
			// Erase and info-packet steps both report code 13. Step 10, the reset, has no case
			// here and sends nothing.
			case 4:
			case 5:
				reply = messageHandler.obtainMessage();
				reply.what = 13;
				bundle = new Bundle();
				bundle.putString("text", "");
				reply.setData(bundle);
				deviceHandler.sendMessage(reply);
				break;
			}
		}
	}

	/**
	 * Uses the same layout and element size as readBinaryGroups, with two hex digits per byte:
	 * VAR_2B data 01 02 03 04 gives "0201 0403 ".
	 */
	String readHexGroups(byte[] bytes, ParamRecord param) {
		String buffer = "";
		int count = bytes[12] & 0xFF;
		count += (bytes[13] & 0xFF) << 8;

		int byteSize = 1;
		if (param.getLength().length() > 5) {
			byteSize = param.getLength().charAt(4) - 48;
			if (byteSize < 0 || byteSize > 4) {
				byteSize = 1;
			}
		}

		for (int jj = 16; jj < count + 16 && jj + byteSize <= bytes.length; jj += byteSize) {
			for (int kk = byteSize - 1; kk >= 0; kk--) {
				byte mask = bytes[jj + kk];
				buffer += toHexByte(mask);
			}
			buffer += " ";
		}
		return buffer;
	}

	/**
	 * Stores a status reading for an 'R' entry, with the offset selecting the field. Frames whose
	 * length is above 8 carry text: byte 12 alone gives the character count, and the characters
	 * start at byte 16. The text fills productCode, firmwareVersion or warningText for offsets 0,
	 * 1 and 3. Shorter frames carry a 16-bit value in bytes 12 and 13.
	 */
	void storeReply(byte[] bytes, int length, char tp) {
		int index = AppState.registerList.get(0).getOffset();
		int num, val;
		if (length > 8) {
			int count = bytes[12] & 0xFF;
			byte[] chars = new byte[count];
			for (int jj = 0; jj < count; jj++) {
				chars[jj] = bytes[16 + jj];
			}
			response = new String(chars);
			switch (index) {
			case 0:
				AppState.productCode = response;
				break;
			case 1:
				AppState.firmwareVersion = response;
				break;
			case 3:
				AppState.warningText = response;
				break;
			}
			return;
		} else {
			num = bytes[12] & 0xFF;
			val = bytes[13] & 0xFF;
		}

		switch (index) {
		case 2:
			// Offset 2 looks only at the low byte: 1 gives "Stop" and anything else gives "Run".
			if (num == 1) {
				AppState.runState = "Stop";
			} else {
				AppState.runState = "Run";
			}
			break;
		case 6:
			AppState.dcBusVoltage = Integer.toString(num + val * 256);
			break;
		// Offset 4 keeps two decimals and offset 5 keeps one. Bytes 88 13 make 5000, shown as
		// "50.00" at offset 4 and "500.0" at offset 5.
		case 4:
			if (val * 256 + num == 0) {
				DecimalFormat df = new DecimalFormat("0.00");
				response = df.format(0);
			} else {
				DecimalFormat df = new DecimalFormat("#.00");
				response = String.valueOf(df.format((num + val * 256) * .01));
			}
			AppState.outputFrequency = response;
			break;
		case 5:
			if (val * 256 + num == 0) {
				DecimalFormat df = new DecimalFormat("0.0");
				response = df.format(0);
			} else {
				DecimalFormat df = new DecimalFormat("#.0");
				response = String.valueOf(df.format((num + val * 256) * .1));
			}
			AppState.outputCurrent = response;
			break;
		}
	}

	/**
	 * Renders every element of a variable-length frame as a decimal number, joined by single
	 * spaces with no trailing space. Elements are byteSize bytes, little-endian, starting at byte
	 * 16, and each is scaled by the record's decimals through formatValue.
	 */
	String readDecimalValues(byte[] bytes, ParamRecord param) {
		int datasize = bytes[12] & 0xFF;
		datasize += (bytes[13] & 0xFF) << 8;
		int byteSize = 1;
		if (param.getLength().length() > 5) {
			byteSize = param.getLength().charAt(4) - 48;
			if (byteSize < 0 || byteSize > 4) {
				byteSize = 1;
			}
		}
		String buffer = "";
		long value = 0;
		String str = "";
		for (int jj = 16; jj < datasize + 16 && jj + byteSize <= bytes.length; jj += byteSize) {
			value = 0;
			for (int kk = byteSize - 1; kk >= 0; kk--) {
				value = value * 256 + (bytes[jj + kk] & 0xFF);
			}
			// For DEC_MV the sign test follows the length name, not byteSize. A VAR_2B element FF
			// FF is 65535, whose bit 15 is set, so it becomes -(32768 - 32767), which is -1.
			if (param.getFormat().equals("DEC_MV")) {
				if (param.getLength().equals("VAR_4B")) {
					if ((value >> 31) == 1) {
						value = 2147483648L - (value & 0x7FFFFFFF);
						value = -1L * value;
					}
				} else if (param.getLength().equals("VAR_2B")) {
					if ((value >> 15) == 1) {
						value = (32768 - (value & 0x7FFF));
						value = -1L * value;
					}
				} else if (param.getLength().equals("VAR_1B")) {
					if ((value >> 7) == 1) {
						value = (128 - (value & 0x7F));
						value = -1L * value;
					}
				}
			}
			if (buffer.length() > 0) {
				buffer += " ";
			}
			str = formatValue(param.getDecimals(), value);
			buffer += str;
		}
		return (buffer);
	}

	/**
	 * Builds and sends a read request for the queue head. The type and offset pick an ident string
	 * shaped like "P-0-1053.0.123": characters 4 to 7 give the parameter number, and everything
	 * from character 11 gives the index. An ident shorter than 11 characters throws, and an offset
	 * past the end of its list leaves both values at "0".
	 */
	void sendReadRequest() {
		Short val;
		Short index = 0;
		char tp = AppState.registerList.get(0).getType();
		int offset = AppState.registerList.get(0).getOffset();
		String valString = "0";
		String indexString = "0";
		int checksum;
		// Restored to 0x3C on every call, because a 'P' read overwrites this byte of the shared
		// frame with the entry's attribute.
		readFrame[9] = (byte) 0x3c;
		switch (tp) {
		case 'F':
			if (offset < AppState.monitorParamCodes.length) {
				valString = AppState.monitorParamCodes[offset].substring(4, 8);
				indexString = AppState.monitorParamCodes[offset].substring(11,
						AppState.monitorParamCodes[offset].length());
			}
			break;
			
		case 'a':
			if (offset < AppState.paramList.size()) {
				valString = AppState.paramList.get(offset).getIdent()
						.substring(4, 8);
				indexString = AppState.paramList.get(offset).getIdent()
						.substring(11,
								AppState.paramList.get(offset).getIdent()
										.length());
			}
			break;
		case 'b':
			if (offset < AppState.groupBList.size()) {
				valString = AppState.groupBList.get(offset).getIdent()
						.substring(4, 8);
				indexString = AppState.groupBList.get(offset).getIdent()
						.substring(11,
								AppState.groupBList.get(offset).getIdent()
										.length());
			}
			break;
		case 'c':
			if (offset < AppState.groupCList.size()) {
				valString = AppState.groupCList.get(offset).getIdent()
						.substring(4, 8);
				indexString = AppState.groupCList.get(offset).getIdent()
						.substring(11,
								AppState.groupCList.get(offset).getIdent()
										.length());
			}
			break;
		case 'd':
			if (offset < AppState.groupDList.size()) {
				valString = AppState.groupDList.get(offset).getIdent()
						.substring(4, 8);
				indexString = AppState.groupDList.get(offset).getIdent()
						.substring(11,
								AppState.groupDList.get(offset).getIdent()
										.length());
			}
			break;
		case 'e':
			if (offset < AppState.groupEList.size()) {
				valString = AppState.groupEList.get(offset).getIdent()
						.substring(4, 8);
				indexString = AppState.groupEList.get(offset).getIdent()
						.substring(11,
								AppState.groupEList.get(offset).getIdent()
										.length());
			}
			break;
		case 'f':
			if (offset < AppState.groupFList.size()) {
				valString = AppState.groupFList.get(offset).getIdent()
						.substring(4, 8);
				indexString = AppState.groupFList.get(offset).getIdent()
						.substring(11,
								AppState.groupFList.get(offset).getIdent()
										.length());
			}
			break;
		case 'h':
			if (offset < AppState.groupHList.size()) {
				valString = AppState.groupHList.get(offset).getIdent()
						.substring(4, 8);
				indexString = AppState.groupHList.get(offset).getIdent()
						.substring(11,
								AppState.groupHList.get(offset).getIdent()
										.length());
			}
			break;
		case 'M':
			valString = AppState.currentParam.getIdent().substring(4, 8);
			indexString = AppState.currentParam.getIdent().substring(11,
					AppState.currentParam.getIdent().length());
			break;
		case 'R':
			if (offset < AppState.stateParamCodes.length) {
				valString = AppState.stateParamCodes[offset].substring(4, 8);
				indexString = AppState.stateParamCodes[offset].substring(11,
						AppState.stateParamCodes[offset].length());
			}
			break;
		case 'p':
			valString = "P-0-1053.0.196".substring(4, 8);
			indexString = "P-0-1053.0.196".substring(11,
					"P-0-1053.0.196".length());
			break;
		case 'P':
			if (offset < AppState.groupParamList.size()) {
				valString = AppState.groupParamList.get(offset).getIdent()
						.substring(4, 8);
				indexString = AppState.groupParamList.get(offset).getIdent()
						.substring(11,
								AppState.groupParamList.get(offset).getIdent()
										.length());
				// Only 'P' reads send the entry's attribute in byte 9. decodeAndStore then uses
				// that same attribute to store the answer as the result, minimum or maximum.
				readFrame[9] = (byte) AppState.registerList.get(0).getAttribute();
			}
			break;
		case 'G':
			if (offset < AppState.recentList.size()) {
				valString = AppState.recentList.get(offset).getIdent()
						.substring(4, 8);
				indexString = AppState.recentList.get(offset).getIdent()
						.substring(11,
								AppState.recentList.get(offset).getIdent()
										.length());
			}
			break;
		case 'L':
			valString = "P-0-1053.0.123".substring(4, 8);
			indexString = "P-0-1053.0.123".substring(11,
					"P-0-1053.0.123".length());
			break;
		case 'u':
			if (offset < AppState.groupUList.size()) {
				valString = AppState.groupUList.get(offset).getIdent()
						.substring(4, 8);
				indexString = AppState.groupUList.get(offset).getIdent()
						.substring(11,
								AppState.groupUList.get(offset).getIdent()
										.length());
			}
			break;
		// Types without a case, such as '8', 'S' and 'U', send nothing.
		default:
			return;
		}

		// A parse failure is swallowed: with "1053" and a bad index string, val keeps 1053 and
		// index stays 0.
		val = Short.parseShort("0");
		index = Short.parseShort("0");
		try {
			val = Short.parseShort(valString);
			index = Short.parseShort(indexString);
		} catch (Exception e) {
		}

		// For 1053 and 123 the payload is 1D 84 7B 00: the low byte, the high byte with bit 7
		// always set, the index cut to one byte, and a zero.
		readFrame[12] = (byte) (val & 0xFF);
		readFrame[13] = (byte) (128 + ((val >> 8) & 0xFF));
		readFrame[14] = (byte) (index & 0xFF);
		readFrame[15] = 0;
		// Checksum byte makes the frame sum to zero modulo 256.
		checksum = readFrame[0];
		// Java bytes are signed, so 0x84 adds -124. Since -124 and 132 are equal modulo 256, the
		// mask still gives the right sum.
		for (int indx = 2; indx < 16; indx++) {
			checksum += readFrame[indx];
			checksum &= 255;
		}

		readFrame[1] = (byte) (256 - (checksum & 255));
		
		// A failed write is ignored, so nothing here tells the caller that the request was not
		// sent.
		try {
			OutputStream out = socket.getOutputStream();
			out.write(readFrame);
		} catch (IOException e) {
		}
	}

	/**
	 * Decodes a data frame using the ParamRecord the queue head points to, and stores the text
	 * back on that record. 'G' entries are converted from their DeviceSettings with toParameter.
	 * Other types use their list entry or currentParam, and a type or offset with no record gets a
	 * new ParamRecord.
	 */
	void decodeAndStore(byte[] bytes, int length, char type) {
		ParamRecord param = new ParamRecord();
		int index = AppState.registerList.get(0).getOffset();
		switch (type) {
		case 'G':
			if (index < AppState.recentList.size()) {
				param = toParameter(AppState.recentList.get(index));
			}
			break;

		case 'M':
			param = AppState.currentParam;
			break;

		case 'a':
			if (index < AppState.paramList.size()) {
				param = AppState.paramList.get(index);
			}
			break;
		case 'b':
			if (index < AppState.groupBList.size()) {
				param = AppState.groupBList.get(index);
			}
			break;
		case 'c':
			if (index < AppState.groupCList.size()) {
				param = AppState.groupCList.get(index);
			}
			break;
		case 'd':
			if (index < AppState.groupDList.size()) {
				param = AppState.groupDList.get(index);
			}
			break;
		case 'e':
			if (index < AppState.groupEList.size()) {
				param = AppState.groupEList.get(index);
			}
			break;
		case 'f':
			if (index < AppState.groupFList.size()) {
				param = AppState.groupFList.get(index);
			}
			break;
		case 'h':
			if (index < AppState.groupHList.size()) {
				param = AppState.groupHList.get(index);
			}
			break;

		case 'P':
			if (index < AppState.groupParamList.size()) {
				param = AppState.groupParamList.get(index);
			}
			break;
		case 'u':
			if (index < AppState.groupUList.size()) {
				param = AppState.groupUList.get(index);
			}
			break;
		default:
			break;
		}

		String format = "*";
		if (param.getLength().length() > 0) {
			format = param.getLength();
		}
		response = "*";
		if (param.getFormat().length() > 0) {
			// Fixed layouts decode from byte 12 by format letter. Binary and hex print the high
			// byte first with the prefixes 0B and 0X, so FIX_2B bytes 34 12 show as "0X1234".
			// Decimal formats go through decodeValue, signed only for DEC_MV. Combinations without
			// a case, such as binary FIX_1B, leave "*".
			if (format.charAt(0) == 'F') {
				switch (param.getFormat().charAt(0)) {
				case 'B':
					if (format.equals("FIX_2B")) {
						response = "0B" + toBinary(bytes[13])
								+ toBinary(bytes[12]);
					} else if (format.equals("FIX_4B")) {
						response = "0B" + toBinary(bytes[15])
								+ toBinary(bytes[14]) + toBinary(bytes[13])
								+ toBinary(bytes[12]);
					}
					break;
				case 'D':
					long val = 0;
					if (param.getFormat().equals("DEC_MV")) {
						val = decodeValue(bytes, param.getLength(),
								(byte) 1);
					} else {
						val = decodeValue(bytes, param.getLength(),
								(byte) 0);
					}
					response = formatValue(param.getDecimals(), val);
					break;
				case 'H':
					if (format.equals("FIX_2B")) {
						response = "0X" + toHexByte(bytes[13])
								+ toHexByte(bytes[12]);
					} else if (format.equals("FIX_4B")) {
						response = "0X" + toHexByte(bytes[15])
								+ toHexByte(bytes[14]) + toHexByte(bytes[13])
								+ toHexByte(bytes[12]);
					}
					break;
				}
			} else if (format.charAt(0) == 'V') {
				switch (param.getFormat().charAt(0)) {
				case 'A':
					response = readAscii(bytes, param);
					break;
				case 'B':
					response = "0B" + readBinaryGroups(bytes, param);
					break;
				case 'D':
					response = readDecimalValues(bytes, param);
					break;
				case 'H':
					response = "0X" + readHexGroups(bytes, param);
					break;
				}
			}
		}

		// For '8' and other types without a case, the text stays only in the shared response
		// field.
		switch (type) {
		case 'G':
			if (index < AppState.recentList.size()) {
				AppState.recentList.get(index).setDriveValue(response);
			}
			break;

		case 'M':
			AppState.currentParam.setResult(response);
			break;

		case 'a':
			if (index < AppState.paramList.size()) {
				AppState.paramList.get(index).setResult(response);
			}
			break;
		case 'b':
			if (index < AppState.groupBList.size()) {
				AppState.groupBList.get(index).setResult(response);
			}
			break;
		case 'c':
			if (index < AppState.groupCList.size()) {
				AppState.groupCList.get(index).setResult(response);
			}
			break;
		case 'd':
			if (index < AppState.groupDList.size()) {
				AppState.groupDList.get(index).setResult(response);
			}
			break;
		case 'e':
			if (index < AppState.groupEList.size()) {
				AppState.groupEList.get(index).setResult(response);
			}
			break;
		case 'f':
			if (index < AppState.groupFList.size()) {
				AppState.groupFList.get(index).setResult(response);
			}
			break;
		case 'h':
			if (index < AppState.groupHList.size()) {
				AppState.groupHList.get(index).setResult(response);
			}
			break;

		case 'P':
			if (index < AppState.groupParamList.size()) {
				// Attribute 60 is the 0x3C that sendReadRequest writes by default, and it stores
				// the result; 44 stores the minimum, and any other attribute stores the maximum.
				if (AppState.registerList.get(0).getAttribute() == 60) {
					AppState.groupParamList.get(index).setResult(response);
				} else if (AppState.registerList.get(0).getAttribute() == 44) {
					AppState.groupParamList.get(index).setMinValue(response);
				} else {
					AppState.groupParamList.get(index).setMaxValue(response);
				}
			}
			break;
		case 'u':
			if (index < AppState.groupUList.size()) {
				AppState.groupUList.get(index).setResult(response);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Builds a write frame sized to the queue head's payload and sends it. The type and offset
	 * pick the ident as in sendReadRequest, with 'G' taken from groupParamList and 'P' from
	 * recentList; types without a case send nothing.
	 */
	void sendWriteRequest() {

		String valString = "0";
		String indexString = "0";
		Short val, index = 0;

		int length = AppState.registerList.get(0).getLength();
		if ((length <= 0) && (length > 250 - 16)) {
			AppState.registerList.remove(0);
			return;
		}

		// Sixteen bytes of header and ident come before the payload, so a 2-byte payload gives an
		// 18-byte frame, the same size as writeFrame.
		byte[] frame = new byte[length + 16];
		char tp = AppState.registerList.get(0).getType();
		int offset = AppState.registerList.get(0).getOffset();
		int checksum;

		switch (tp) {
		case 'L':
			if (offset == 0) {
				valString = "P-0-1053.0.123".substring(4, 8);
				indexString = "P-0-1053.0.123".substring(11,
						"P-0-1053.0.123".length());
			} else {
				valString = "P-0-1053.0.121".substring(4, 8);
				indexString = "P-0-1053.0.121".substring(11,
						"P-0-1053.0.121".length());
			}
			break;
		case 'S':
			switch (offset) {
			case 0:
			case 1:
				valString = "P-0-1053.0.120".substring(4, 8);
				indexString = "P-0-1053.0.120".substring(11,
						"P-0-1053.0.120".length());
				break;
			case 2:
				valString = "P-0-1053.0.72".substring(4, 8);
				indexString = "P-0-1053.0.72".substring(11,
						"P-0-1053.0.72".length());
				break;
			default:
				break;
			}

			break;
		case '8':
			valString = AppState.currentParam.getIdent().substring(4, 8);
			indexString = AppState.currentParam.getIdent().substring(11,
					AppState.currentParam.getIdent().length());
			break;
		case 'p':
			valString = "P-0-1053.0.195".substring(4, 8);
			indexString = "P-0-1053.0.195".substring(11,
					"P-0-1053.0.195".length());
			break;
		case 'G':
			if (offset < AppState.groupParamList.size()) {
				valString = AppState.groupParamList.get(offset).getIdent()
						.substring(4, 8);
				indexString = AppState.groupParamList.get(offset).getIdent()
						.substring(11,
								AppState.groupParamList.get(offset).getIdent()
										.length());
			}
			break;
		case 'P':
			if (offset < AppState.recentList.size()) {
				valString = AppState.recentList.get(offset).getIdent()
						.substring(4, 8);
				indexString = AppState.recentList.get(offset).getIdent()
						.substring(11,
								AppState.recentList.get(offset).getIdent()
										.length());
			}
			break;
		default:
			return;
		}

		val = Short.parseShort("0");
		index = Short.parseShort("0");
		try {
			val = Short.parseShort(valString);
			index = Short.parseShort(indexString);
		} catch (Exception e) {
		}

		if (frame.length > 15) {
			// The first twelve bytes come from writeFrame. Bytes 2 and 3 then get the payload
			// length plus 8, which is 10 for a 2-byte payload, the same value writeFrame holds.
			for (int jj = 0; jj < 12; jj++) {
				frame[jj] = writeFrame[jj];
			}
			frame[2] = frame[3] = (byte) (length + 8);
			frame[12] = (byte) (val & 0xFF);
			frame[13] = (byte) (128 + ((val >> 8) & 0xFF));
			frame[14] = (byte) (index & 0xFF);
			frame[15] = 0;

			// Payload bytes are copied from the entry's low bytes, which must hold at least length
			// bytes.
			for (int jj = 0; jj < AppState.registerList.get(0).getLength(); jj++) {
				frame[jj + 16] = AppState.registerList.get(0).getLowBytes()[jj];
			}

			// Uses the same zero-sum checksum as sendReadRequest, over byte 0 and bytes 2 to the
			// end of the frame.
			checksum = frame[0];
			for (int ii = 2; ii < AppState.registerList.get(0).getLength() + 16; ii++) {
				checksum = (checksum + frame[ii]) & 255;
			}

			frame[1] = (byte) (256 - (checksum & 255));

			try {
				OutputStream out = socket.getOutputStream();
				out.write(frame);
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Fills in the fixed handshake frame's checksum and sends it, ignoring a failed write. The
	 * other fixed-frame senders below follow the same steps with their own template; this one is
	 * used for update steps 0 and 2.
	 */
	void sendHandshake() {
		int indx, checksum;
		checksum = handshakeFrame[0];
		for (indx = 2; indx < 11; indx++) {
			checksum += handshakeFrame[indx];
		}
		handshakeFrame[1] = (byte) (256 - (checksum & 255));
		inspectFrame(handshakeFrame);
		try {
			OutputStream out = socket.getOutputStream();
			out.write(handshakeFrame);
		} catch (IOException e) {
		}
	}

	/**
	 * Used for update step 1.
	 */
	void sendShutdown() {
		int indx, checksum;
		checksum = shutdownFrame[0];
		for (indx = 2; indx < shutdownFrame.length; indx++) {
			checksum += shutdownFrame[indx];
		}
		shutdownFrame[1] = (byte) (256 - (checksum & 255));
		inspectFrame(shutdownFrame);
		try {
			OutputStream out = socket.getOutputStream();
			out.write(shutdownFrame);
		} catch (IOException e) {
		}
	}

	/**
	 * Used for update step 7.
	 */
	void sendReboot() {
		int indx, checksum;
		checksum = rebootFrame[0];
		for (indx = 2; indx < rebootFrame.length; indx++) {
			checksum += rebootFrame[indx];
		}
		rebootFrame[1] = (byte) (256 - (checksum & 255));
		inspectFrame(rebootFrame);
		try {
			OutputStream out = socket.getOutputStream();
			out.write(rebootFrame);
		} catch (IOException e) {
		}
	}

	/**
	 * Used for update step 10.
	 */
	void sendReset() {
		int indx, checksum;
		checksum = resetFrame[0];
		for (indx = 2; indx < resetFrame.length; indx++) {
			checksum += resetFrame[indx];
		}
		resetFrame[1] = (byte) (256 - (checksum & 255));
		inspectFrame(resetFrame);
		try {
			OutputStream out = socket.getOutputStream();
			out.write(resetFrame);
		} catch (IOException e) {
		}
	}

	/**
	 * Fills bytes 11 to 14 from the entry's first four low bytes and bytes 15 to 18 from its first
	 * four high bytes, then computes the checksum; both arrays need at least four bytes. Used for
	 * update step 6.
	 */
	void sendVerify() {
		int indx, checksum;
		for (int jj = 0; jj < 4; jj++) {
			verifyFrame[jj + 11] = AppState.registerList.get(0).getLowBytes()[jj];
			verifyFrame[jj + 15] = AppState.registerList.get(0).getHighBytes()[jj];
		}
		checksum = verifyFrame[0];
		for (indx = 2; indx < verifyFrame.length; indx++) {
			checksum += verifyFrame[indx];
		}
		verifyFrame[1] = (byte) (256 - (checksum & 255));
		inspectFrame(verifyFrame);
		try {
			OutputStream out = socket.getOutputStream();
			out.write(verifyFrame);
		} catch (IOException e) {
		}
	}

	/**
	 * Fills the frame the same way as sendVerify; used for update step 4.
	 */
	void sendErase() {
		int indx, checksum;

		for (int jj = 0; jj < 4; jj++) {
			eraseFrame[jj + 11] = AppState.registerList.get(0).getLowBytes()[jj];
			eraseFrame[jj + 15] = AppState.registerList.get(0).getHighBytes()[jj];
		}
		checksum = eraseFrame[0];
		for (indx = 2; indx < eraseFrame.length; indx++) {
			checksum += eraseFrame[indx];
		}
		eraseFrame[1] = (byte) (256 - (checksum & 255));
		inspectFrame(eraseFrame);
		try {
			OutputStream out = socket.getOutputStream();
			out.write(eraseFrame);
		} catch (IOException e) {
		}
	}

	/**
	 * Sends UpdateFragment's info packet, built from the queue head's length, only while
	 * deviceHandler is registered. Returns true once the packet is written, and false when no
	 * Handler is set or the write fails. Used for update step 5.
	 */
	boolean sendFlashRequest() {
		boolean result = false;
		if (deviceHandler != null) {
			try {
				OutputStream out = socket.getOutputStream();
				byte[] pckt = UpdateFragment.buildInfoPacket(AppState.registerList.get(0).getLength());
				inspectFrame(pckt);
				out.write(pckt);
				result = true;
			} catch (IOException e) {
			}

		}
		return result;
	}
	
	/**
	 * Used for update step 3.
	 */
	void sendConfigRequest() {
		int indx, checksum;
		checksum = configFrame[0];
		for (indx = 2; indx < configFrame.length; indx++) {
			checksum += configFrame[indx];
		}
		configFrame[1] = (byte) (256 - (checksum & 255));
		inspectFrame(configFrame);
		try {
			OutputStream out = socket.getOutputStream();
			out.write(configFrame);
		} catch (IOException e) {
		}
	}

	/**
	 * Maps the update step in the head entry's offset to the frame to send; handleUpdateReply
	 * reads the same offsets to decide what to report. Steps 8, 9 and any other unlisted offset
	 * send nothing.
	 */
	void sendUpdateStep() {
		int step = AppState.registerList.get(0).getOffset();
		switch (step) {
		case 0:
		case 2:
			sendHandshake();
			break;
		case 1:
			sendShutdown();
			break;
		case 3:
			sendConfigRequest();
			break;
		case 4:
			sendErase();
			break;
		case 5:
			sendFlashRequest();
			break;
		case 6:
			sendVerify();
			break;
		case 7:
			sendReboot();
			break;
		case 10:
			sendReset();
			break;
		default:
			break;
		}
	}

	/**
	 * Removes queued reads whose screen is gone, meaning the Handler for their type is null. Only
	 * types 'F', 'a' to 'f' and 'u' are checked; writes and reads of other types stay queued.
	 */
	void pruneQueue() {
		int indx = 0;
		while (indx < AppState.registerList.size()) {
			if (AppState.registerList.get(indx).getMode() == 'r') {
				switch (AppState.registerList.get(indx).getType()) {
				case 'F':
					if (fileHandler == null) {
						AppState.registerList.remove(indx);
						// continue skips the increment because the removal shifts the next entry
						// into indx. With reads [a, b] and paramHandlerA null, b is checked next
						// at index 0.
						continue;
					}
					break;
				case 'a':
					if (paramHandlerA == null) {
						AppState.registerList.remove(indx);
						continue;
					}
					break;
				case 'b':
					if (paramHandlerB == null) {
						AppState.registerList.remove(indx);
						continue;
					}
					break;
				case 'c':
					if (paramHandlerC == null) {
						AppState.registerList.remove(indx);
						continue;
					}
					break;
				case 'd':
					if (paramHandlerD == null) {
						AppState.registerList.remove(indx);
						continue;
					}
					break;
				case 'e':
					if (paramHandlerE == null) {
						AppState.registerList.remove(indx);
						continue;
					}
					break;
				case 'f':
					if (paramHandlerF == null) {
						AppState.registerList.remove(indx);
						continue;
					}
					break;
				case 'u':
					if (paramHandlerU == null) {
						AppState.registerList.remove(indx);
						continue;
					}
					break;
				}
			}
			indx++;
		}
	}

	/**
	 * Receives the device picker's answer for request 1. On RESULT_OK it opens a socket to the
	 * chosen address, marks the device connected, opens the input stream and starts a reader
	 * thread if none is running. Each failure shows a toast and leaves the switch through break.
	 * Result code 20 disconnects instead.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			if (resultCode == RESULT_OK) {
				
				String address = data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS);
				String name = data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_NAME);
				TextView textView = (TextView) this.findViewById(R.id.list_bluetooth);
				remoteDevice = bluetoothAdapter.getRemoteDevice(address);
				try {
					// The RFCOMM socket is created for a fixed service UUID; creating it does not
					// connect it.
					socket = remoteDevice.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
				} catch (IOException e) {
					Toast.makeText(this,
							getResources().getString(R.string.bluetoothconnectfail),
							Toast.LENGTH_SHORT).show();
					break;
				}
				try {
					socket.connect();
					
					Toast.makeText(
							this,
							getString(R.string.bluetoothconnectsuccess),
							Toast.LENGTH_SHORT).show();
					
					textView.setText(name);

					topitem.statusText.setText(getResources().getString(
							R.string.online));

					AppState.deviceModel = name;
					AppState.deviceConnected = true;
					AppState.firstLaunch = true;
					running = true;
					
				} catch (IOException e) {
					// On a failed connect the socket is closed and set to null, so the next
					// onCreate or reconnect opens the picker again.
					try {
						Toast.makeText(
								this,
								getResources().getString(
										R.string.bluetoothconnectfail),
								Toast.LENGTH_SHORT).show();
						if (socket != null) {
							socket.close();
						}
						socket = null;
					} catch (IOException e2) {
						Toast.makeText(
								this,
								getResources().getString(
										R.string.bluetoothconnectfail),
								Toast.LENGTH_SHORT).show();
					}
					break;
				}
				try {
					inputStream = socket.getInputStream();
				} catch (IOException e) {
					Toast.makeText(this,
							getResources().getString(R.string.receivefail),
							Toast.LENGTH_SHORT).show();
					break;
				}
				// A new reader starts only after the previous one has ended. If one is still
				// alive, sendNext is cleared and the running reader is kept.
				if (!readerThread.isAlive()) {
					readerThread = new BluetoothReadThread(this);
					readerThread.start();
					AppState.deviceConnected = true;
					sendNext = true;
				} else {
					sendNext = false;
				}
				
			} else if (resultCode == 20) {
				disconnect();
			}
			break;
		}
	}

	/**
	 * Wires up the buttons, resets this instance's request tracking, and installs the
	 * statusHandler that disconnect needs. If no device is connected, it makes sure Bluetooth is
	 * on and opens the device picker when there is no socket. It then schedules pollTask every 500
	 * ms after a 100 ms delay.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		backLayout = (LinearLayout) findViewById(R.id.btn_back);

		TextView textView = (TextView) this.findViewById(R.id.list_bluetooth);
		textView.setText(AppState.deviceModel);

		researchButton = (Button) findViewById(R.id.But_Reserach);
		researchButton.setOnClickListener(new ConnectClickListener(this));
		backLayout.setOnClickListener(new CloseClickListener(this));
		
		sendNext = false;
		attempts = 0;
		nextType = '*';
		droppedCount = 0;
		statusHandler = new OfflineHandler(this);
		if (!AppState.deviceConnected) {
			if (bluetoothAdapter == null) {
				Toast.makeText(this, getResources().getString(R.string.bluetootherror),
						Toast.LENGTH_LONG).show();
				finish();
				return;
			}

			new EnableBluetoothThread(this).start();
			
			if (!bluetoothAdapter.isEnabled()) {
				Toast.makeText(this,
						getResources().getString(R.string.bluetoothopen),
						Toast.LENGTH_LONG).show();
			}

			while (!bluetoothAdapter.isEnabled()) {

			}
			
			if (socket == null) {
				Intent serverIntent = new Intent(this, DeviceListActivity.class);
				startActivityForResult(serverIntent, 1);
			} else {
				try {
					inputStream.close();
					if (socket != null) {
						socket.close();
					}
					socket = null;
				} catch (IOException e) {
				}
			}
		}

		pollTask = new BluetoothTimeoutTask(this);
		pollTimer = new Timer();
		pollTimer.schedule(pollTask, 100, 500);
	}

	/**
	 * Goes offline at once, with the same teardown as disconnect except for three things: queued
	 * requests are discarded without notifying their screens, statusHandler gets no message, and
	 * the disconnect count, status texts and a toast are updated here instead.
	 */
	public void onQuitButtonClicked(View v) {
		AppState.firstLaunch = false;
		AppState.deviceConnected = false;
		running = false;
		
		try {
			if (socket != null) {
				socket.close();
			}
			socket = null;
		} catch (IOException e) {
			e.printStackTrace();
		}
		bluetoothAdapter.disable();
		AppState.deviceModel = "";
		AppState.registerList.clear();
		AppState.disconnectCount++;
		topitem.statusText.setText(getResources().getString(R.string.offline));
		TextView textView = (TextView) this.findViewById(R.id.list_bluetooth);
		textView.setText("");
		Toast.makeText(this, getResources().getString(R.string.offlineopen),
				Toast.LENGTH_SHORT).show();
	}

	/**
	 * Refreshes the device label from AppState.deviceModel, which the connect and disconnect paths
	 * change.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		TextView textView = (TextView) this.findViewById(R.id.list_bluetooth);
		textView.setText(AppState.deviceModel);
	}

	/**
	 * Cancels the poll timer so that its task stops running once the activity is destroyed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (pollTimer != null) {
			pollTimer.cancel();
		}
	}

	/**
	 * Sends the queue head once. While the device is disconnected it runs disconnect, which also
	 * drains the queue. Otherwise it drops reads for closed screens and sends by mode: 'p' a page,
	 * 'w' a write, 'r' a read and 'u' an update step. The entry it sends stays at the head of the
	 * queue.
	 */
	void processQueue() {

		char rw;
		int offset;

		if (!AppState.deviceConnected) {
			disconnect();
			return;
		}

		pruneQueue();
		if (AppState.registerList.size() > 0) {
			rw = AppState.registerList.get(0).getMode();
			offset = AppState.registerList.get(0).getOffset();
			switch (rw) {
			case 'p':
				sendPage(offset);
				break;
			case 'w':
				sendWriteRequest();
				break;
			case 'r':
				sendReadRequest();
				break;
			case 'u':
				sendUpdateStep();
				break;
			default:
				break;
			}
		}
	}

}
