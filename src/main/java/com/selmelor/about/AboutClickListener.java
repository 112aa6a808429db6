/*
 * Handles clicks on the about screen by starting MainActivity from the owning fragment's activity
 * when the about_return view is tapped. Taps on any other view are ignored.
 */
package com.selmelor.about;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.selmelor.MainActivity;
import com.selmelor.R;

class AboutClickListener implements OnClickListener {
	final AboutFragment owner;

	AboutClickListener(AboutFragment aboutbox) {
		this.owner = aboutbox;
	}

	@Override
	public void onClick(View view) {
		Intent returnIntent;
		switch (view.getId()) {
		case R.id.about_return:
			returnIntent = new Intent(owner.getActivity(),
					MainActivity.class);
			owner.startActivity(returnIntent);
			break;

		default:
			break;
		}
	}
}
