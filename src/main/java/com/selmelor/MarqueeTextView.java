package com.selmelor;

import android.content.Context;
import android.widget.TextView;

/**
 * Status text of the title bar (topitem.statusText): a TextView that always reports itself as
 * focused, so its marquee keeps scrolling even when another view holds the focus.
 */
public class MarqueeTextView extends TextView {

	public MarqueeTextView(Context context) {
		super(context);
	}

	/**
	 * Android scrolls a TextView marquee only while the view reports focus, so returning true
	 * keeps it scrolling whatever holds focus.
	 */
	@Override
	public boolean isFocused() {
		return true;
	}
}
