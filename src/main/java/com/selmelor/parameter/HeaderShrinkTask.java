/*
 * A timer step that lowers PullDownView's header height by 10 on each run and posts message 4 each
 * time. At zero or below it clamps the height to 0 and cancels; it also quits at once if the view
 * is stopped.
 */
package com.selmelor.parameter;

import java.util.TimerTask;

class HeaderShrinkTask extends TimerTask {
    final PullDownView pullDownView;

    HeaderShrinkTask(PullDownView view) {
        this.pullDownView = view;
    }

    public void run() {
        if (pullDownView.stopped) {
            cancel();
            return;
        }
        pullDownView.headerHeight -= 10;
        if (pullDownView.headerHeight > 0) {
            pullDownView.handler.sendEmptyMessage(4);
        } else {
            pullDownView.headerHeight = 0;
            pullDownView.handler.sendEmptyMessage(4);
            cancel();
        }
    }
}
