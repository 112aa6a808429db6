/*
 * Shows one parameter's values for two compared cases side by side, read from AppState when the
 * fragment is created. onCreate inflates the layout and runs initViews once, and onCreateView
 * returns that same view each time. The case headings come from AppState.case1Name and case2Name.
 * The code, min, max and default pairs come from AppState.paramRange and are filled only when its
 * parameter name is non-empty.
 */
package com.selmelor.menu;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmelor.R;
import com.selmelor.state.AppState;

@SuppressWarnings("deprecation")
public class ParameterCompareFragment extends Fragment {
	static Handler handler = null;
	private View rootView;
	private TextView fcode,min1,min2,max1,max2,default1,default2,case1,case2;
	private LinearLayout backButton;
		public byte dataTable[][] = new byte[300][16];
	    public byte dataBuffer[] = new byte[16];
	    public byte pairBuffer[] = new byte[2];
	    public String code1 = null;
	    public String code2 = null;
	    boolean loaded;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.v("huahua", "fragment1-->onCreateView()");
		// rootView must already be inflated in onCreate(); detaching it from its old parent lets the view
		// be reused.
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
	// Because attachToRoot is false, the viewpager only supplies layout parameters here.
	rootView = getActivity().getLayoutInflater()
	.inflate(R.layout.menudialog_compare, (ViewGroup) getActivity()
	.findViewById(R.id.viewpager), false);
	initViews();
	
	}
	private void initViews(){
		backButton = (LinearLayout)rootView.findViewById(R.id.compare_back);
		case1=(TextView)rootView.findViewById(R.id.case1);
		case2=(TextView)rootView.findViewById(R.id.case2);
		// The case names are set unconditionally, even when no parameter values are filled below.
		case1.setText(AppState.case1Name);
		case2.setText(AppState.case2Name);
    	// backClickListener is a field initializer, so it exists before onCreate calls this
    	// method, even though it is declared after it.
    	backButton.setOnClickListener(backClickListener);
    	
    	fcode = (TextView)rootView.findViewById(R.id.fcode);
    	min1 = (TextView)rootView.findViewById(R.id.min1);
    	min2 = (TextView)rootView.findViewById(R.id.min2);
    	max1 = (TextView)rootView.findViewById(R.id.max1);
    	max2 = (TextView)rootView.findViewById(R.id.max2);
    	default1 = (TextView)rootView.findViewById(R.id.default1);
    	default2 = (TextView)rootView.findViewById(R.id.default2);
    	
  
			// An empty parameter name leaves fcode and all six value views with the layout's own
			// text.
			if(!AppState.paramRange.getParamName().equals("")){
	    		fcode.setText(AppState.paramRange.getParamName());				
				// In each pair, the first case goes to the "1" view and the second case to the "2"
				// view.
				min1.setText(AppState.paramRange.getFirstMin());
				min2.setText(AppState.paramRange.getSecondMin());
				max1.setText(AppState.paramRange.getFirstMax());
				max2.setText(AppState.paramRange.getSecondMax());
				default1.setText(AppState.paramRange .getFirstValue());
				default2.setText(AppState.paramRange.getSecondValue());
				if(AppState.hasRangeData){
				}
			}
		}
		/**
		 * This is created at construction with this fragment passed in.
		 */
		private View.OnClickListener backClickListener = new BackClickListener(this);
	
	
	/**
	 * These lifecycle callbacks only log under the huahua tag.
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
}
