package com.selmelor.parameter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * The list inside PullDownView: it reports its touches to a TouchEventListener and tells it when
 * the list is pulled down at its top (onPullDown) or pulled up at its bottom (onPullUp), with the
 * distance moved; an event the listener consumes does not scroll the list.
 */
public class GestureView extends ListView {

	/**
	 * Never null, so the calls below need no null checks; setTouchEventListener must not be given
	 * null.
	 */
	private TouchEventListener touchListener = new NoOpTouchListener(this);

	private float lastY;

	private boolean consumed = false;

	public GestureView(Context context) {
		super(context);
	}

	public GestureView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTouchEventListener(TouchEventListener listener) {
		touchListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastY = ev.getY();
				consumed = false;
				if (touchListener.onTouchDown(ev)) {
					return true;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// Change in y since the last event, truncated to whole pixels; positive means the
				// finger moved down. For example, 120.7 after 110.2 gives 10.
				int delta = (int) (ev.getY() - lastY);
				lastY = ev.getY();
				boolean handled = touchListener.onTouchMove(ev, delta);
				// The listener gets the move first. Only a move it does not take is offered as a
				// pull, and only at the matching edge.
				if (!handled && delta > 0 && isAtTop()) {
					handled = touchListener.onPullDown(delta);
				} else if (!handled && delta < 0 && isAtBottom()) {
					// The distance is passed as a positive number in both directions.
					handled = touchListener.onPullUp(-delta);
				}
				if (handled) {
					if (!consumed) {
						// The list gives up the gesture once, so the pull is not taken for a tap.
						consumed = true;
						MotionEvent cancel = MotionEvent.obtain(ev);
						cancel.setAction(MotionEvent.ACTION_CANCEL);
						super.onTouchEvent(cancel);
						cancel.recycle();
					}
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Once the list has given up the gesture, the release is swallowed too, so no
				// click fires.
				if (touchListener.onTouchUp(ev) || consumed) {
					return true;
				}
				break;
		}
		return super.onTouchEvent(ev);
	}

	private boolean isAtTop() {
		// At the top means the first item is shown and is not scrolled under the top padding; an
		// empty list counts as at the top.
		return getFirstVisiblePosition() == 0
				&& (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
	}

	private boolean isAtBottom() {
		// An empty list is never at the bottom, so pulling up on it never asks for more.
		return getChildCount() > 0 && getLastVisiblePosition() == getCount() - 1
				&& getChildAt(getChildCount() - 1).getBottom() <= getHeight() - getPaddingBottom();
	}
}
