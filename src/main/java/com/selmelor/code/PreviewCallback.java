/*
 * Made by CameraManager for each one-shot frame request; it carries the target handler, the
 * message code and the preview size.
 */
package com.selmelor.code;

import android.hardware.Camera;
import android.os.Handler;

/**
 * Passes one camera preview frame on to the decode handler.
 */
final class PreviewCallback implements Camera.PreviewCallback {

	private final Handler handler;
	private final int what;
	private final Camera.Size size;

	PreviewCallback(Handler handler, int what, Camera.Size size) {
		this.handler = handler;
		this.what = what;
		this.size = size;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		// The size is the one read in openDriver; the camera argument is not used.
		handler.obtainMessage(what, size.width, size.height, data).sendToTarget();
	}
}
