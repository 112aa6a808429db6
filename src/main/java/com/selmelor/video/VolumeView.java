package com.selmelor.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.AudioManager;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical volume bar for the player's volume popup. It shows the music volume; a touch picks the
 * index at the touched height (0 at the bottom, the STREAM_MUSIC maximum at the top) and reports it
 * through the IndexCallback.
 */
public class VolumeView extends View {

	private final int maxVolume;
	private int volume;
	private IndexCallback listener;
	private final Paint paint = new Paint();

	public VolumeView(Context context) {
		super(context);
		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Read once here; volume changes made elsewhere don't show on the bar.
		volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	}

	public void setOnVolumeChangeListener(IndexCallback listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		// The lit part's height is proportional to the volume.
		paint.setColor(0x80000000);
		canvas.drawRect(0, 0, width, height, paint);
		paint.setColor(Color.WHITE);
		// Integer math: height 200, volume 5, max 15 gives a top of 200 - 1000/15 = 134.
		canvas.drawRect(0, height - height * volume / maxVolume, width, height, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Rounds to the nearest step: height 300, touch at y 100, max 15 gives 15 * 200 / 300 +
		// 0.5 = 10.5, so index 10.
		int index = (int) (maxVolume * (getHeight() - event.getY()) / getHeight() + 0.5f);
		// Drags can leave the view, so y may be negative or past the bottom.
		index = Math.max(0, Math.min(maxVolume, index));
		// A drag within one step reports nothing.
		if (index != volume) {
			volume = index;
			invalidate();
			if (listener != null) {
				listener.onIndexChosen(index);
			}
		}
		// Consuming every event keeps the move events coming after the press.
		return true;
	}
}
