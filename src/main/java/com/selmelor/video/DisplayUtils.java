package com.selmelor.video;

import android.content.Context;

/**
 * Converts density-independent pixels to screen pixels.
 */
public class DisplayUtils {

	public static int dpToPx(Context context, int dp) {
		// Adding 0.5 rounds to nearest: 3 dp at density 1.5 gives 5 px.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
