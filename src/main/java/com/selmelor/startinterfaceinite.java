/*
 * Splash activity that shows its layout and, three seconds later, hands off to the main activity
 * through a timer task.
 */
package com.selmelor;

import android.app.Activity;
import android.os.Bundle;

import java.util.Timer;

public class startinterfaceinite extends Activity {

	private final int delayMillis = 5000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.nstartinterface);
		// 请求垃圾回收
		System.gc();
		Timer timer = new Timer();
		timer.schedule(new SplashTimerTask(this), 3000);
	}
}
