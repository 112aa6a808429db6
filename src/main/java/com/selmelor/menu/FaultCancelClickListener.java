/*
 * Click handler for the fault detail page: a click on the view with id f_detail_cancel finishes
 * the activity that hosts the given FaultSearchFragment, and other views are ignored.
 */
package com.selmelor.menu;

import android.view.View;

import com.selmelor.R;

@SuppressWarnings("deprecation")
class FaultCancelClickListener implements View.OnClickListener {
    final FaultSearchFragment fragment;

    FaultCancelClickListener(FaultSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
			case R.id.f_detail_cancel:
				fragment.getActivity().finish();
				break;
	
			default:
				break;
		}
    }
}
