/*
 * Timer task that opens the main activity and finishes the splash activity, so going back does not
 * return to the splash.
 */
package com.selmelor;

import android.content.Intent;

import java.util.TimerTask;

class SplashTimerTask extends TimerTask {

	SplashTimerTask(startinterfaceinite host) {
		activity = host;
	}

	@Override
	public void run() {
		activity.startActivity(new Intent(activity, MainActivity.class));
		activity.finish();
	}

	private final startinterfaceinite activity;
}
