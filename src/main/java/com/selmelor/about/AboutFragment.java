/*
 * Shows the about screen: onCreateView inflates the aboutsystem layout and attaches an
 * AboutClickListener to its about_return view, which leads back to MainActivity.
 */
package com.selmelor.about;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selmelor.BaseFragment;
import com.selmelor.R;

public class AboutFragment extends BaseFragment {

	private LinearLayout returnButton;
	private View rootView;

	private void bindReturnButton() {
		returnButton = (LinearLayout) this.rootView
				.findViewById(R.id.about_return);
		this.returnButton.setOnClickListener(this.returnClickListener);
	}

	/**
	 * Field initialisers run when the fragment is constructed, so this listener already exists
	 * when onCreateView calls bindReturnButton.
	 */
	private OnClickListener returnClickListener = new AboutClickListener(this);

	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup,
			Bundle bundle) {
		rootView = layoutInflater.inflate(R.layout.aboutsystem, viewGroup,
				false);
		bindReturnButton();
		return rootView;
	}
}
