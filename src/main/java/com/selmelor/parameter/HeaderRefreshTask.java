/*
 * A timer step that lowers PullDownView's header height by 10 on each run and posts message 4 to
 * apply it. At 105 or below it clamps the height to 105, posts message 2 only while refreshSent is
 * unset, and cancels itself.
 */
package com.selmelor.parameter;

import java.util.TimerTask;

class HeaderRefreshTask extends TimerTask {
    final PullDownView pullDownView;

    HeaderRefreshTask(PullDownView view) {
        this.pullDownView = view;
    }

    public void run() {
        if (pullDownView.stopped) {
            cancel();
            return;
        }
        pullDownView.headerHeight -= 10;
        if (pullDownView.headerHeight > 105) {
            pullDownView.handler.sendEmptyMessage(4);
        } else {
            pullDownView.headerHeight = 105;
            pullDownView.handler.sendEmptyMessage(4);
            if (!pullDownView.refreshSent) {
                pullDownView.refreshSent = true;
                pullDownView.handler.sendEmptyMessage(2);
            }
            cancel();
        }
    }
}
