package com.selmelor.parameter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * An on/off slide switch. setCheck sets the state quietly; a flip by the user's touch tells the
 * OnHeaderStateListener the new state.
 */
public class SlipButton extends View {

	private boolean checked = false;

	private OnHeaderStateListener stateListener;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private final RectF rect = new RectF();

	private float downX;

	public SlipButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}

	/**
	 * Sets the state without calling the listener.
	 */
	public void setCheck(boolean check) {
		checked = check;
		invalidate();
	}

	public void setOnHeaderStateListener(OnHeaderStateListener listener) {
		stateListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		// Asks for 60 by 30 dp, for example 120 by 60 pixels at density 2, unless the parent's
		// spec sets the size.
		setMeasuredDimension(resolveSize((int) (60 * density), widthMeasureSpec),
				resolveSize((int) (30 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int w = getWidth();
		int h = getHeight();
		// The track is green when on and grey when off; the knob sits right when on.
		paint.setColor(checked ? 0xFF45C01A : 0xFFBBBBBB);
		rect.set(0, 0, w, h);
		canvas.drawRoundRect(rect, h / 2f, h / 2f, paint);
		paint.setColor(0xFFFFFFFF);
		// The knob radius leaves a 2-pixel margin inside the track's height.
		float r = h / 2f - 2;
		canvas.drawCircle(checked ? w - h / 2f : h / 2f, h / 2f, r, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			// A disabled switch returns false, so the touch goes on to the parent.
			return false;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			// A tap flips the switch; a slide sets it by the half it ends in.
			boolean newState = !checked;
			// A move of more than a quarter of the width counts as a slide; on a 120-pixel switch
			// that is over 30 pixels.
			if (Math.abs(event.getX() - downX) > getWidth() / 4f) {
				newState = event.getX() >= getWidth() / 2f;
			}
			// The listener hears only real changes; a slide that ends on the current side does
			// nothing.
			if (newState != checked) {
				checked = newState;
				invalidate();
				if (stateListener != null) {
					stateListener.onHeaderVisibilityChanged(checked);
				}
			}
		}
		// Takes every event while enabled, ACTION_DOWN included, so it keeps getting the rest of
		// the gesture.
		return true;
	}
}
