/*
 * Camera screen that decodes a code and returns its text to the caller. onResume opens the camera
 * through CameraManager once the preview surface exists, either right away or from surfaceCreated,
 * and creates a CaptureHandler that runs decoding and calls handleDecode. handleDecode beeps and
 * vibrates, sets RESULT_OK with the text under "result" unless the text is empty, and finishes;
 * MainActivity reads that extra. onPause stops the handler and closes the driver, so the next
 * onResume opens them again.
 */
package com.selmelor;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.zxing.Result;
import com.selmelor.code.CameraManager;
import com.selmelor.code.CaptureHandler;
import com.selmelor.code.InactivityTimer;
import com.selmelor.code.ViewfinderView;
import com.selmelor.state.AppState;

import java.io.IOException;
import java.util.Vector;

/**
 * 二维码扫描
 */
public class MipcaActivityCapture extends Activity implements SurfaceHolder.Callback {
	private CaptureHandler captureHandler;
	private ViewfinderView viewfinderView;
	/**
	 * Decides whether onResume opens the camera immediately or waits for surfaceCreated.
	 */
	private boolean hasSurface;
	private Vector decodeFormats;
	private String characterSet = "";
	private InactivityTimer inactivityTimer;
	private MediaPlayer mediaPlayer;
	ImageView flashlightImage;
	private boolean playBeep;
	private boolean vibrate;
	boolean flashEnabled = true;
	Camera camera;
	Camera.Parameters cameraParameters;
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
		CameraManager.init(getApplication());
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);

		Button mButtonBack = (Button) findViewById(R.id.button_back);
		mButtonBack.setOnClickListener(new CloseClickListener(this));

		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);
		flashlightImage = (ImageView) findViewById(R.id.openlight);
		flashlightImage.setOnClickListener(new FlashToggleListener(this));
	}

	private final MediaPlayer.OnCompletionListener beepCompletionListener = new LoopCompletionListener(this);

	@Override
	protected void onResume() {
		super.onResume();
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		// If the surface survived from before, the camera opens now; otherwise registering for the
		// callback lets surfaceCreated open it once.
		if (hasSurface) {
			initCamera(surfaceHolder);
		} else {
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		// Reset on every resume, so CaptureHandler is built with null formats and a null character
		// set.
		decodeFormats = null;
		characterSet = null;

		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		// A beep plays only in normal ringer mode; silent or vibrate mode turns it off until the
		// next resume.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		initBeepSound();
		vibrate = true;


	}

	@Override
	protected void onPause() {
		super.onPause();
		// The decoding handler is stopped before the driver closes, and nulled so initCamera
		// builds a new one on resume.
		if (captureHandler != null) {
			captureHandler.quit();
			captureHandler = null;
		}
		CameraManager.get().closeDriver();
	}

	@Override
	protected void onDestroy() {
		inactivityTimer.shutdown();
		super.onDestroy();
	}

	/**
	 * If opening the driver fails, this returns without a handler, so no decoding runs until the
	 * camera opens on a later resume or surface callback.
	 */
	private void initCamera(SurfaceHolder surfaceHolder) {
		try {
			CameraManager.get().openDriver(surfaceHolder);
		} catch (IOException ioe) {
			return;
		} catch (RuntimeException e) {
			return;
		}
		if (captureHandler == null) {
			captureHandler = new CaptureHandler(MipcaActivityCapture.this, decodeFormats, characterSet);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The guard stops a repeated callback from opening the camera twice.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
		if (camera != null) {
			CameraManager.release();
		}
	}

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	public Handler getHandler() {
		return captureHandler;
	}

	public void drawViewfinder() {
		viewfinderView.drawViewfinder();

	}

	/**
	 * For an empty text this shows the failure toast and finishes without setResult, so the caller
	 * gets no RESULT_OK and ignores it.
	 */
	public void handleDecode(Result result, Bitmap barcode) {
		inactivityTimer.onActivity();

		playBeepAndVibrate();

		String resultText = result.getText();
		if (resultText.equals("")) {
			Toast.makeText(MipcaActivityCapture.this, getResources().getString(R.string.scanfailed),
					Toast.LENGTH_SHORT).show();
		} else {
			Intent resultIntent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("result", resultText);
			resultIntent.putExtras(bundle);
			AppState.verbose = false;
			this.setResult(RESULT_OK, resultIntent);
		}
		MipcaActivityCapture.this.finish();
	}


	private void initBeepSound() {

		// The player is built only when a beep is wanted and none exists yet. If prepare fails,
		// the player is dropped and playBeepAndVibrate skips the sound.
		if (playBeep && mediaPlayer == null) {

			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(beepCompletionListener);

			// The descriptor is closed only after setDataSource has read its offset and length.
			AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
			try {
				mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
				file.close();
				mediaPlayer.setVolume(0.1F, 0.1F);
				mediaPlayer.prepare();
			} catch (IOException ioe) {
				mediaPlayer = null;
			}
		}
	}

	private void playBeepAndVibrate() {
		if (playBeep && mediaPlayer != null) {
			mediaPlayer.start();
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			// Vibrates for 200 ms on every decode, because vibrate is set to true on each resume.
			vibrator.vibrate(200);
		}
	}
}
