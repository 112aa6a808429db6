package com.selmelor.parameter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmelor.R;

import java.text.SimpleDateFormat;
import java.util.Timer;

/**
 * A header over a GestureView list: pulling the list down at its top opens the header, and
 * letting go past 105 pixels settles it there and calls the listener's onRefresh; refreshComplete
 * closes it again and shows the refresh time.
 */
public class PullDownView extends LinearLayout implements TouchEventListener {

	/**
	 * Static and shared by every header; SimpleDateFormat is not thread-safe, so use it only from
	 * the UI thread.
	 */
	static SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");

	View headerView;
	LinearLayout.LayoutParams headerParams;
	TextView pullText;
	TextView dateText;
	View arrowView;

	private GestureView listView;

	OnPullDownListener listener = new NoOpPullDownListener(this);

	PullDownViewHandler handler = new PullDownViewHandler(this);

	/** One timer thread for every header: a pull's ticks are short and one pull runs at a time. */
	private static final Timer timer = new Timer(true);

	/** Header height in pixels; the timer tasks change it and message 4 applies it. */
	int headerHeight = 0;
	/** Distance pulled so far; the header opens by half of it. */
	int headerOffset = 0;
	/** Set once onRefresh has been sent for this pull; message 3 clears it. */
	boolean refreshSent = false;
	/** Stops the running timer task, for example when the user touches the list again. */
	boolean stopped = false;

	private boolean loading = false;

	public PullDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);

		headerView = LayoutInflater.from(context).inflate(R.layout.pulldown_header, null);
		// The header starts at height 0, hidden until the list is pulled.
		headerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
		addView(headerView, headerParams);
		pullText = (TextView) headerView.findViewById(R.id.pulldown_header_text);
		dateText = (TextView) headerView.findViewById(R.id.pulldown_header_date);
		arrowView = headerView.findViewById(R.id.pulldown_header_arrow);

		listView = new GestureView(context);
		listView.setTouchEventListener(this);
		addView(listView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setOnPullDownListener(OnPullDownListener listener) {
		this.listener = listener;
	}

	public GestureView getListView() {
		return listView;
	}

	/**
	 * Refresh done: shows the refresh time and closes the header.
	 */
	public void refreshComplete() {
		// Both messages are queued on the handler in this order, so the header views change on the
		// handler's thread and 1 is handled before 3.
		handler.sendEmptyMessage(1);
		handler.sendEmptyMessage(3);
	}

	/**
	 * Load done: the next pull up at the bottom asks for more again.
	 */
	public void loadComplete() {
		loading = false;
	}

	void setHeaderHeight(int height) {
		headerHeight = height;
		headerParams.height = height;
		headerView.setLayoutParams(headerParams);
	}

	public boolean onTouchDown(MotionEvent event) {
		// A new touch halts the running task, and the drag goes on from the current height.
		stopped = true;
		// The offset is twice the height because the header opens by half the pull; for example,
		// height 60 resumes from offset 120.
		headerOffset = headerHeight * 2;
		return false;
	}

	public boolean onTouchMove(MotionEvent event, int delta) {
		// Pushing back up while the header is open closes it before the list scrolls.
		if (headerHeight > 0 && delta < 0) {
			// Never below 0, so pushing up past closed leaves height 0; for example, offset 40
			// with delta -50 gives 0.
			headerOffset = Math.max(0, headerOffset + delta);
			setHeaderHeight(headerOffset / 2);
			return true;
		}
		return false;
	}

	public boolean onPullDown(int delta) {
		headerOffset += delta;
		// The header opens by half the pull: 210 pixels pulled gives height 105, the refresh
		// threshold.
		setHeaderHeight(headerOffset / 2);
		return true;
	}

	public boolean onPullUp(int delta) {
		// Only one load at a time; loadComplete clears the flag for the next one.
		if (!loading) {
			loading = true;
			listener.onLoadMore();
		}
		// Returns false so the list still scrolls while the load is requested.
		return false;
	}

	public boolean onTouchUp(MotionEvent event) {
		// When the header is closed, the release is left to the list.
		if (headerHeight <= 0) {
			return false;
		}
		// Cleared before scheduling so the new task runs; the next touch sets it again.
		stopped = false;
		if (headerHeight >= 105) {
			// Ticks every 10 ms, starting now, on the shared timer thread rather than the UI
			// thread.
			timer.schedule(new HeaderRefreshTask(this), 0, 10);
		} else {
			timer.schedule(new HeaderShrinkTask(this), 0, 10);
		}
		return true;
	}
}
