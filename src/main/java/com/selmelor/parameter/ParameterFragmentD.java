package com.selmelor.parameter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.selmelor.BaseFragment;
import com.selmelor.R;
import com.selmelor.archive.DataBlock;
import com.selmelor.bluetooth.BTClient;
import com.selmelor.state.AppState;

/**
 * Fragment of parameter
 */
public class ParameterFragmentD extends BaseFragment implements OnPullDownListener {

	private static ListView listView;
	/**
	 * Static, so refreshAdapter works without an instance, but only one view of this fragment can
	 * be served at a time.
	 */
	private static ParameterAdapterC adapter;
	
	private Activity activity;
	
	PullDownView pullDownView;

	Handler handler = null;

	ProgressDialog progressDialog;
	
	boolean dialogShown = false;

	private AdapterView.OnItemClickListener itemClickListener = new FragmentDItemClickListener(this);

	/**
	 *     Apply the searched positions to the adapter and attach it to the list
	 */
	public static void refreshAdapter() {

		// The loop body sets the same list every pass, so one pass has the same effect; with an
		// empty search list the previous selection stays.
		if(AppState.groupDEditedRows.size() !=0 ) {
			for(int index=0; index<AppState.groupDEditedRows.size(); index++) {
				adapter.setSelectedPositions(AppState.groupDEditedRows);
				adapter.notifyDataSetInvalidated();
			}
		}
		// Needs createAdapter and onCreateView to have run first, or the static fields are null.
		listView.setAdapter(adapter);
	}

	/**
	 * create adapter for the parameter item list. Call this function whenever updating the parameter list
	 */
	final void createAdapter() {

		// New ListAdapter
		adapter = new ParameterAdapterC(getActivity(), AppState.groupDList);

	}

	/**
	 * Applies the spinner style, the titles and full dimming, and makes the dialog non-cancelable,
	 * so only dismissDialog can close it.
	 */
	void styleDialog(ProgressDialog dialog) {
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setTitle(getResources().getString(R.string.dialogtitle2));
		dialog.setMessage(getResources().getString(R.string.dialogtitle1));
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.alpha = 1.0f; // 透明度
		lp.dimAmount = 1.0f; // 黑暗度
		window.setAttributes(lp);
		dialog.setIndeterminate(false);
		dialog.setCancelable(false);
	}

	@Override
	public void onRefresh() {
		//updates data

		if(AppState.paramsLoaded && AppState.deviceConnected) {

			if(!dialogShown) {
				showDialog(getResources().getString(R.string.dialogtitle1));
				dialogShown=true;
			}

			// One read block per fault entry is queued, only when slot 'd' is free. Unlike
			// fragment C, the handler is not re-registered here.
			if(AppState.isFreeSlot('d', 0)) {
				for(int i=0; i<AppState.groupDList.size(); i++) {
					DataBlock dataBlock = new DataBlock();
					dataBlock.configure(i, 'd', 'r');
					AppState.registerList.add(dataBlock);
				}
			}
		}
		else {
			// Offline path: rebuild the list from the cached data and close the pull header at
			// once.
			createAdapter();
			refreshAdapter();
			pullDownView.refreshComplete();
			pullDownView.loadComplete();
		}
	}


	@Override
	public void onLoadMore() {
	}


	/**
	 * Create the view of the parameter list
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Cleared so a recreated view can show the dialog again.
		dialogShown = false;

		handler = new FragmentDHandler(this);
		// The handler must exist before any Bluetooth reply for this view can arrive.
		BTClient.paramHandlerD = handler;
			
		View view = inflater.inflate(R.layout.para_d, container, false);

		pullDownView = (PullDownView) view.findViewById(R.id.pull_down_view);  
		pullDownView.setOnPullDownListener(this);

		listView = pullDownView.getListView();

		//Check if the vfd is connected and there is data received
		if(AppState.paramsLoaded && AppState.deviceConnected) {
			if(!dialogShown) {
				// progressDialog is created in onCreate, which runs before onCreateView, so it is
				// set by this point.
				styleDialog(progressDialog);
				showDialog(getResources().getString(R.string.dialogtitle1));
				dialogShown=true;
			}

			if(AppState.isFreeSlot('d', 0)) {
				for(int i=0; i<AppState.groupDList.size(); i++) {
					DataBlock dataBlock = new DataBlock();
					dataBlock.configure(i, 'd', 'r');
					AppState.registerList.add(dataBlock);
				}
			}
	    }
		else {
			createAdapter();
			refreshAdapter();
			pullDownView.refreshComplete();
			pullDownView.loadComplete();
		}
			
		listView.setOnItemClickListener(itemClickListener);

		return view;
	}



	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		this.activity = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		progressDialog = new ProgressDialog(getActivity());
	}

	@Override
	public void onDestroy() {
		// Detaches the handler before teardown so that late replies are not posted to a dead
		// fragment.
		BTClient.paramHandlerD = null;
		super.onDestroy();
	}
}
