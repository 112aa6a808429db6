/*
 * Click handler for the parameter detail page: a click on the view with id detail_cancel finishes
 * the activity that hosts the given ParErrorFragment, and other views are ignored.
 */
package com.selmelor.menu;

import android.view.View;

import com.selmelor.R;

@SuppressWarnings("deprecation")
class CancelClickListener implements View.OnClickListener {
    final ParErrorFragment fragment;

    CancelClickListener(ParErrorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
			case R.id.detail_cancel:
				fragment.getActivity().finish();
				break;
	
			default:
				break;
		}
    }
}
