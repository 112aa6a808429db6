/*
 * Runs on the decode thread's looper and keeps one MultiFormatReader, set up once with the hints
 * from CaptureHandler. Each DECODE message decodes one frame and sends exactly one reply, either
 * DECODE_SUCCEEDED or DECODE_FAILED. CaptureHandler asks for a new frame only after a failure, so
 * at most one frame is in work at a time.
 */
package com.selmelor.code;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Map;

/**
 * Decodes preview frames with zxing on the decode thread and reports to the CaptureHandler.
 */
final class DecodeHandler extends Handler {

	private final CaptureHandler captureHandler;
	private final MultiFormatReader reader = new MultiFormatReader();

	DecodeHandler(CaptureHandler captureHandler, Looper looper, Map<DecodeHintType, Object> hints) {
		super(looper);
		this.captureHandler = captureHandler;
		reader.setHints(hints);
	}

	@Override
	public void handleMessage(Message message) {
		// Messages with any other what are ignored.
		if (message.what == CaptureHandler.DECODE) {
			decode((byte[]) message.obj, message.arg1, message.arg2);
		}
	}

	/**
	 * The luminance (Y) plane at the start of an NV21 frame is all zxing needs.
	 */
	private void decode(byte[] data, int width, int height) {
		// The crop covers the whole frame; false means the image is not mirrored.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
		Result result = null;
		try {
			result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException re) {
		} finally {
			// Clears state kept by decodeWithState, so the next frame starts fresh.
			reader.reset();
		}
		if (result != null) {
			captureHandler.obtainMessage(CaptureHandler.DECODE_SUCCEEDED, result).sendToTarget();
		} else {
			captureHandler.sendEmptyMessage(CaptureHandler.DECODE_FAILED);
		}
	}
}
