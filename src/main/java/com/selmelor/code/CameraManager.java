package com.selmelor.code;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Opens the camera for the capture screen, shows its preview on the surface and hands single
 * preview frames to the decoder.
 */
public final class CameraManager {

	/**
	 * Static, so every caller shares one camera and the static release can free it without get().
	 */
	private static CameraManager cameraManager;
	private static Camera camera;

	private Camera.Size previewSize;

	private CameraManager() {
	}

	/**
	 * The context is not used. Later calls keep the first instance, and get() returns null until
	 * this has run.
	 */
	public static void init(Context context) {
		if (cameraManager == null) {
			cameraManager = new CameraManager();
		}
	}

	public static CameraManager get() {
		return cameraManager;
	}

	public static Camera getCamera() {
		return camera;
	}

	/**
	 * Opens the camera if it is not open yet and starts the preview on the given surface.
	 */
	public void openDriver(SurfaceHolder holder) throws IOException {
		if (camera == null) {
			// Camera.open() returns null when the device has no back-facing camera.
			camera = Camera.open();
			if (camera == null) {
				throw new IOException("No camera");
			}
		}
		// The Camera API needs the display surface set before startPreview.
		camera.setPreviewDisplay(holder);
		// Read once per open; each frame handed to the decoder is reported with this size.
		previewSize = camera.getParameters().getPreviewSize();
		camera.startPreview();
	}

	/**
	 * Stops the preview and releases the camera.
	 */
	public void closeDriver() {
		if (camera != null) {
			// The callback is cleared before stopping so no frame arrives for a camera about to be
			// released.
			camera.setPreviewCallback(null);
			camera.stopPreview();
		}
		release();
	}

	public static void release() {
		if (camera != null) {
			camera.release();
			camera = null;
		}
	}

	/**
	 * Sends the next preview frame to the handler as message what: obj is the NV21 data, arg1 the
	 * width and arg2 the height.
	 */
	void requestPreviewFrame(Handler handler, int what) {
		if (camera != null) {
			// One-shot: each request yields one frame, so a new request is needed for every decode
			// attempt.
			camera.setOneShotPreviewCallback(new PreviewCallback(handler, what, previewSize));
		}
	}
}
