/*
 * Cancel handler that closes the video chooser; it sets no result of its own.
 */
package com.selmelor.video;

import android.view.View;

class ChooseCancelListener implements View.OnClickListener {

	final VideoChooseActivity activity;

	ChooseCancelListener(VideoChooseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
