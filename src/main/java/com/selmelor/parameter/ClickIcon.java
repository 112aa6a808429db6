package com.selmelor.parameter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The add-to-user-list icon of a parameter row. It takes no focus, so a tap on the rest of the
 * row still reaches the list's item listener.
 */
public class ClickIcon extends LinearLayout {

	public ClickIcon(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Set after super so it overrides any focusable attribute given in the layout XML.
		setFocusable(false);
	}
}
