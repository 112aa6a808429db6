package com.selmelor.parameter;

import android.view.MotionEvent;

/**
 * The boolean result tells whether the event was consumed.
 */
public interface TouchEventListener {
    public boolean onKeyDown(int keyCode);

    public boolean onTouchDown(MotionEvent event);

    public boolean onTouchMove(MotionEvent event, int position);

    public boolean onKeyUp(int keyCode);

    public boolean onTouchUp(MotionEvent event);
}
