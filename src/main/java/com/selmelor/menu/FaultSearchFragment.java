/*
 * Shows the fault held in AppState.faultInfo on a read-only page. onCreate inflates the layout
 * once and fills it through initViews, and onCreateView returns that same view, so the text
 * reflects AppState only as it was at creation. AppState.language picks the fields: "zh" uses the
 * note, sub entries and other entries, while any other value uses the version, entries and extra
 * entries. The cancel area finishes the host activity through FaultCancelClickListener.
 */
package com.selmelor.menu;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmelor.R;
import com.selmelor.state.AppState;

@SuppressWarnings("deprecation")
public class FaultSearchFragment extends Fragment{
	private View rootView;
	private LinearLayout cancelButton;
	private TextView fCodeError,describeView,solutionView,reasonView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.v("huahua", "fragment1-->onCreateView()");
		// Same reuse pattern as ParErrorFragment; onCreate() must have set rootView before this runs.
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
	// The viewpager only supplies layout parameters, because attachToRoot is false; the fragment
	// manager attaches the view later.
	rootView = getActivity().getLayoutInflater()
	.inflate(R.layout.menudialog_faultsearch, (ViewGroup) getActivity()
	.findViewById(R.id.viewpager), false);
	initViews();
	
}
	
	private void initViews(){
		cancelButton = (LinearLayout)rootView.findViewById(R.id.f_detail_cancel);
    	// cancelClickListener is a field initializer, so although it is declared at the end of the
    	// class it already exists when onCreate calls this method.
    	cancelButton.setOnClickListener(cancelClickListener);
    	fCodeError = (TextView)rootView.findViewById(R.id.error_code);
		describeView = (TextView)rootView.findViewById(R.id.error_decribe);
		solutionView = (TextView)rootView.findViewById(R.id.solution);
		reasonView = (TextView)rootView.findViewById(R.id.reason);
		// The scrolling movement method lets text longer than each view scroll inside it.
		describeView.setMovementMethod(new ScrollingMovementMethod());
		solutionView.setMovementMethod(new ScrollingMovementMethod());
		reasonView.setMovementMethod(new ScrollingMovementMethod());
		
		
		// When the fault name is empty, nothing is filled, and the views keep the layout's own
		// text.
		if(!AppState.faultInfo.getName().equals("")){
			if(AppState.language.equals("zh"))
			{
				fCodeError.setText(AppState.faultInfo.getName());
		    	describeView.setText(AppState.faultInfo.getNote());
		    	String reasonText="";
			    for(int i=0;i<AppState.faultInfo.getSubEntries().size();i++)
				{
		    	// Each entry is prepended, so the text comes out in reverse order with a trailing
		    	// newline; for example, the entries [a, b] give "b\na\n".
		    	reasonText = AppState.faultInfo.getSubEntries().get(i)+"\n"+reasonText;
	            }
		    	reasonView.setText(reasonText);
		    	
		    	String solutionText="";
			    for(int i=0;i<AppState.faultInfo.getOtherEntries().size();i++)
				{
		    	solutionText = AppState.faultInfo.getOtherEntries().get(i)+"\n"+solutionText;
				}
		        solutionView.setText(solutionText);
			}
			else
			{
				fCodeError.setText(AppState.faultInfo.getName());
		    	describeView.setText(AppState.faultInfo.getVersion());
		    	String reasonText="";
			    for(int i=0;i<AppState.faultInfo.getEntries().size();i++)
				{
		    	// The same reverse-order build is used here as in the zh branch.
		    	reasonText = AppState.faultInfo.getEntries().get(i)+"\n"+reasonText;
	            }
		    	reasonView.setText(reasonText);
		    	
		    	String solutionText="";
			    for(int i=0;i<AppState.faultInfo.getExtraEntries().size();i++)
				{
		    	solutionText = AppState.faultInfo.getExtraEntries().get(i)+"\n"+solutionText;
				}
		        solutionView.setText(solutionText);
			}
	    	
		    
		}
	}
	/**
	 * The lifecycle callbacks from here on only log under the huahua tag.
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
		 * This is created when the fragment is constructed, with this fragment passed in, before
		 * any lifecycle callback runs.
		 */
		private View.OnClickListener cancelClickListener = new FaultCancelClickListener(this);
	
	
}
