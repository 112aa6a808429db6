package com.selmelor.code;

import android.app.Activity;
import android.os.Handler;

/**
 * Finishes the capture screen after five minutes without a scan.
 */
public final class InactivityTimer implements Runnable {

	/**
	 * 5 * 60 * 1000 = 300000 ms.
	 */
	private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

	private final Activity activity;
	/**
	 * Handler() binds to the constructing thread's Looper, so this must be built on a thread that
	 * has one.
	 */
	private final Handler handler = new Handler();

	public InactivityTimer(Activity activity) {
		this.activity = activity;
		onActivity();
	}

	/**
	 * Restarts the five minutes.
	 */
	public void onActivity() {
		// The pending finish is removed first, so at most one is ever queued.
		handler.removeCallbacks(this);
		handler.postDelayed(this, INACTIVITY_DELAY_MS);
	}

	/**
	 * Without this call the activity is still finished once the delay ends.
	 */
	public void shutdown() {
		handler.removeCallbacks(this);
	}

	@Override
	public void run() {
		activity.finish();
	}
}
