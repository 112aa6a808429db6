/*
 * A touch listener that returns false from every pull and touch callback, so it reports none of
 * them as handled. The GestureView passed in is only stored.
 */
package com.selmelor.parameter;

import android.view.MotionEvent;

class NoOpTouchListener implements TouchEventListener {
    final GestureView owner;

    NoOpTouchListener(GestureView owner) {
        this.owner = owner;
    }

    public boolean onPullDown(int delta) {
        return false;
    }

    public boolean onTouchDown(MotionEvent event) {
        return false;
    }

    public boolean onTouchMove(MotionEvent event, int delta) {
        return false;
    }

    public boolean onPullUp(int delta) {
        return false;
    }

    public boolean onTouchUp(MotionEvent event) {
        return false;
    }
}
