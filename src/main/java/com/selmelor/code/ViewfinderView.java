package com.selmelor.code;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Lies over the camera preview: dims it outside a centred square where the code is to be held and
 * draws the square's border.
 */
public final class ViewfinderView extends View {

	/**
	 * ARGB; the 0x60 alpha lets the preview show through the mask.
	 */
	private static final int MASK_COLOR = 0x60000000;
	private static final int FRAME_COLOR = 0xFFFFFFFF;

	private final Paint paint = new Paint();

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Only schedules a redraw; the square depends on nothing but the view's size.
	 */
	public void drawViewfinder() {
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		// The square is 3/5 of the shorter side.
		int size = Math.min(width, height) * 3 / 5;
		// Example: a 720x1280 view gives size 432, left 144, top 424.
		int left = (width - size) / 2;
		int top = (height - size) / 2;
		int right = left + size;
		int bottom = top + size;

		paint.setStyle(Paint.Style.FILL);
		paint.setColor(MASK_COLOR);
		// Four bands around the square: top and bottom span the full width, left and right only
		// the square's height, so no area is darkened twice.
		canvas.drawRect(0, 0, width, top, paint);
		canvas.drawRect(0, top, left, bottom, paint);
		canvas.drawRect(right, top, width, bottom, paint);
		canvas.drawRect(0, bottom, width, height, paint);

		paint.setStyle(Paint.Style.STROKE);
		// The stroke is centred on the square's edge and lies half inside it.
		paint.setStrokeWidth(2);
		paint.setColor(FRAME_COLOR);
		canvas.drawRect(left, top, right, bottom, paint);
	}
}
