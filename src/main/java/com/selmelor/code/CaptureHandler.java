package com.selmelor.code;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.selmelor.MipcaActivityCapture;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

/**
 * Runs on the main thread for the capture screen: feeds preview frames to a decode thread and
 * passes a decoded result to the activity.
 */
public final class CaptureHandler extends Handler {

	/**
	 * Shared with DecodeHandler, which receives DECODE and answers with the other two.
	 */
	static final int DECODE = 1;
	static final int DECODE_SUCCEEDED = 2;
	static final int DECODE_FAILED = 3;

	private final MipcaActivityCapture activity;
	private final HandlerThread decodeThread;
	private final DecodeHandler decodeHandler;

	/**
	 * Null formats decode every format zxing knows; a null character set leaves the choice to
	 * zxing.
	 */
	public CaptureHandler(MipcaActivityCapture activity, Vector decodeFormats, String characterSet) {
		this.activity = activity;
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		// An empty vector is treated like null, so no format restriction is set.
		if (decodeFormats != null && !decodeFormats.isEmpty()) {
			hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
		}
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		// Decoding runs on its own thread so the preview and UI stay responsive.
		decodeThread = new HandlerThread("decode");
		decodeThread.start();
		decodeHandler = new DecodeHandler(this, decodeThread.getLooper(), hints);
		// The first frame is requested at once; each failure requests the next, so only one frame
		// is in flight at a time.
		CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
		activity.drawViewfinder();
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case DECODE_SUCCEEDED:
			// The activity reads only the result, so no thumbnail of the code is made.
			activity.handleDecode((Result) message.obj, null);
			break;
		case DECODE_FAILED:
			// Nothing found in this frame: decode the next one.
			CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
			break;
		}
	}

	/**
	 * Stops the decode thread and drops any result still queued.
	 */
	public void quit() {
		// The thread is joined before the queue is cleared, so no result can be posted after the
		// removal.
		decodeThread.quit();
		try {
			decodeThread.join();
		} catch (InterruptedException e) {
		}
		removeMessages(DECODE_SUCCEEDED);
		removeMessages(DECODE_FAILED);
	}
}
