/*
 * Applies PullDownView's header changes, chosen by message code. The timer tasks post to it
 * instead of touching the view, so those view updates run on the handler's thread rather than the
 * timer thread.
 */
package com.selmelor.parameter;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.selmelor.R;

import java.util.Date;

class PullDownViewHandler extends Handler {
    final PullDownView pullDownView;

    PullDownViewHandler(PullDownView view) {
        this.pullDownView = view;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Collapses the header, restores the pull prompt, shows the current time as the
                // last refresh time and hides the arrow.
                pullDownView.headerParams.height = 0;
                pullDownView.pullText.setText(pullDownView.getResources()
                        .getString(R.string.pulldownrefresh));
                pullDownView.dateText = (TextView) pullDownView.headerView
                        .findViewById(R.id.pulldown_header_date);
                pullDownView.dateText.setVisibility(View.VISIBLE);
                pullDownView.dateText.setText(
                        pullDownView.getResources().getString(R.string.pulltime) +
                                PullDownView.dateFormat.format(new Date(System
                                        .currentTimeMillis())));
                pullDownView.arrowView.setVisibility(View.INVISIBLE);
                break;
            case 2:
                // HeaderRefreshTask sends this at most once per pull. The arrow stops and hides
                // before the listener starts its refresh.
                pullDownView.arrowView.clearAnimation();
                pullDownView.arrowView.setVisibility(View.INVISIBLE);
                pullDownView.listener.onRefresh();
                break;
            case 3:
                // Clearing refreshSent lets the next pull trigger a refresh again; the offset is
                // zeroed and the header closed.
                pullDownView.refreshSent = false;
                pullDownView.headerOffset = 0;

                pullDownView.arrowView.setVisibility(View.VISIBLE);
                pullDownView.setHeaderHeight(0);
                break;
            case 4:
                // Applies the headerHeight that a timer task last computed.
                pullDownView.setHeaderHeight(pullDownView.headerHeight);
                break;
        }
    }
}
