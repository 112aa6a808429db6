/*
 * Callbacks for pull and touch events, each returning a boolean; NoOpTouchListener returns false
 * from all of them.
 */
package com.selmelor.parameter;

import android.view.MotionEvent;

public interface TouchEventListener {
    public boolean onPullDown(int delta);

    public boolean onTouchDown(MotionEvent event);

    public boolean onTouchMove(MotionEvent event, int delta);

    public boolean onPullUp(int delta);

    public boolean onTouchUp(MotionEvent event);
}
