/*
 * Fills the parameter detail page once, in onCreate, and returns that same inflated view from
 * every onCreateView. When the parameter code is non-empty, it shows the code, name, min~max range
 * and result. The language block that follows may then replace the name and fill the description
 * box. Cancel finishes the host activity through CancelClickListener.
 */
package com.selmelor.menu;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmelor.BaseFragment;
import com.selmelor.R;
import com.selmelor.state.AppState;

/**
 * Read-only detail view of AppState.currentParam, with fields chosen by AppState.language.
 */
@SuppressWarnings("deprecation")
public class ParErrorFragment extends BaseFragment{
	private View rootView;
	private LinearLayout cancelButton;
	private TextView fCodeError,paraname,maxminvalue,currentvalue,pardescribt2;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.v("huahua", "fragment1-->onCreateView()");
		// rootView is built in onCreate(), which must run first. Detaching it from an old parent lets the
		// same view be returned on each recreate.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
		parent.removeAllViewsInLayout();
		Log.v("huahua", "fragment1-->\ufffd\u01b3\ufffd\ufffd\u0474\ufffd\ufffd\u06b5\ufffdView");
		}
		return rootView;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// The viewpager only supplies layout parameters, because attachToRoot is false.
	rootView = getActivity().getLayoutInflater()
	.inflate(R.layout.menuerror_layout, (ViewGroup) getActivity()
	.findViewById(R.id.viewpager), false);
	initViews();
	
	}
	/**
	 * View.setBackground was added in API level 16 (JELLY_BEAN), and these annotations mark this
	 * method for lint as meant for that level.
	 */
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void initViews(){
		cancelButton = (LinearLayout)rootView.findViewById(R.id.detail_cancel);
		fCodeError = (TextView)rootView.findViewById(R.id.Fcode_error);
		paraname = (TextView)rootView.findViewById(R.id.Paraname);
		maxminvalue = (TextView)rootView.findViewById(R.id.Maxminvalue_search);
		currentvalue = (TextView)rootView.findViewById(R.id.currentvalue_error);
		pardescribt2 = (TextView)rootView.findViewById(R.id.pardescribt_search);
		pardescribt2.setMovementMethod(new ScrollingMovementMethod());
    	// cancelClickListener is initialized when the fragment is constructed, so it is already
    	// set when onCreate reaches this line.
    	cancelButton.setOnClickListener(cancelClickListener);

    		if(!AppState.currentParam.getCode().equals("")){
    	    	fCodeError.setText(AppState.currentParam.getCode().toString());
    	    	paraname.setText(AppState.currentParam.getName().toString());
    	    	// The range is min and max joined by a tilde; for example, 0 and 50 show "0~50".
    	    	maxminvalue.setText(AppState.currentParam.getMinValue().toString()
    	    			+"~"+AppState.currentParam.getMaxValue().toString());
    	    	currentvalue.setText(AppState.currentParam.getResult().toString());
    		}
    	// For "en", a non-empty name is set again, even when the code was empty. A non-empty unit
    	// fills the description box and gives it the edit_style background.
    	if(AppState.language.equals("en"))	
    	{
    		if(!AppState.currentParam.getName().toString().equals("")){
    		paraname.setText(AppState.currentParam.getName().toString());
    		}
    		if(!AppState.currentParam.getUnit().toString().equals("")){
    		pardescribt2.setBackground(getResources()
    			    .getDrawable(R.drawable.edit_style));
        	pardescribt2.setText(AppState.currentParam.getUnit().toString());
    		}
    	}
    // For "zh", a non-empty Chinese name replaces the name, and a non-empty frequency fills the
    // description box. Any other language keeps whatever the code block above set.
    if(AppState.language.equals("zh"))
    {
    	if(!AppState.currentParam.getChineseName().toString().equals("")){
    	paraname.setText(AppState.currentParam.getChineseName().toString());
    	}
    	if(!AppState.currentParam.getFrequency().toString().equals("")){
    	pardescribt2.setBackground(getResources()
			    .getDrawable(R.drawable.edit_style));
    	pardescribt2.setText(AppState.currentParam.getFrequency().toString());
    	}
    }
	
	}
	
	/**
	 * The remaining lifecycle callbacks only log under the huahua tag.
	 */
	@Override
	public void onStart() {
	    super.onStart();
	    Log.v("huahua", "fragment1-->onStart()");
	}
	@Override
	public void onResume() {
	super.onResume();
	Log.v("huahua", "fragment1-->onResume()");
	}
	@Override
	public void onPause() {
	super.onPause();
	Log.v("huahua", "fragment1-->onPause()");
	}
	@Override
	public void onStop() {
	super.onStop();
	Log.v("huahua", "fragment1-->onStop()");
	}
	@Override
	public void onDestroy() {  
	super.onDestroy();
	Log.v("huahua", "fragment1-->onDestroy()");
	}
		/**
		 * This is created at construction with this fragment, before onCreate calls initViews.
		 */
		private View.OnClickListener cancelClickListener = new CancelClickListener(this);
}
