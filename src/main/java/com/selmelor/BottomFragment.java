/*
 * Builds the bottom radio bar and reports the id of each checked button through the callback
 * field, which RadioChangeListener reads. onAttach replaces the no-op default callback with the
 * activity, and onDetach restores the default. onCreateView stores the button views and puts a new
 * BottomHandler in the static bottomHandler field, so messages posted there restyle these buttons.
 */
package com.selmelor;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

public class BottomFragment extends Fragment {
	
	/**
	 * A single shared no-op callback, used whenever no activity is attached.
	 */
	private static BottomCallback defaultCallback = new DummyBottomCallback();
	BottomCallback callback = defaultCallback;
	public RadioButton runstateButton = null;
	public RadioButton parametersButton = null;
	public RadioButton faultButton = null;
	public RadioButton controlButton = null;
	public RadioButton spareButton = null;
	private View rootView = null;
	public static Handler bottomHandler = null;
	private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioChangeListener(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
		
		RadioGroup radioLayout = (RadioGroup) inflater.inflate(R.layout.fragment_bottom, container, false);
		radioLayout.setOnCheckedChangeListener(checkedChangeListener);

		runstateButton = (RadioButton) radioLayout.findViewById(R.id.runstate);
		parametersButton = (RadioButton) radioLayout.findViewById(R.id.parameters);
		faultButton = (RadioButton) radioLayout.findViewById(R.id.fault);
		controlButton = (RadioButton) radioLayout.findViewById(R.id.control);
		
		// Each new view replaces the handler. The button fields are assigned above this line
		// because the handler reads them.
		bottomHandler=new BottomHandler(this);

		radioLayout.setOnCheckedChangeListener(checkedChangeListener);
		
		rootView=radioLayout;
		return radioLayout;
	}

	// 获取activity对象--判断是否实现了对应的接口
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof BottomCallback) {
			callback = (BottomCallback) activity;
		} else {
			// Any activity that hosts this fragment must implement BottomCallback, or attaching
			// throws here.
			throw new IllegalStateException("Activity must implements fragment's callbacks !");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		callback = defaultCallback;
	}

}
