package com.selmelor.parameter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
public class ParameterFragmentC extends BaseFragment implements OnPullDownListener {
	/**
	 *  the pull list
	 */
	private static ListView listView;
	/**
	 * Adapter for parameter list
	 */
	private static ParameterAdapterB adapter;
	
	/**
	 * the activity it belongs to
	 */
	private Activity activity;
		
	PullDownView pullDownView;

	Handler handler = null;

	/**
	 * ProgressDialog created with the fragment
	 */
	private ProgressDialog progressDialog;
	
	boolean dialogShown = false;

	private AdapterView.OnItemClickListener itemClickListener = new FragmentCItemClickListener(this);

	/**
	 *     Apply the scanned positions to the adapter and attach it to the list
	 */
	public static void refreshAdapter() {

		// The loop body sets the same list every pass, so one pass has the same effect; with an
		// empty scan list the previous selection stays.
		if(AppState.groupCEditedRows.size() !=0 ) {
			for(int index=0; index<AppState.groupCEditedRows.size(); index++) {
				adapter.setSelectedPositions(AppState.groupCEditedRows);
				adapter.notifyDataSetInvalidated();
			}
		}
		// Uses the static list view and adapter, so createAdapter and onCreateView must have run
		// first or this throws.
		listView.setAdapter(adapter);
	}

	/**
	 * create adapter for the parameter item list. Call this function whenever updating the parameter list
	 */
	final void createAdapter() {

		// New ListAdapter
		adapter = new ParameterAdapterB(getActivity(), AppState.groupCList);

	}

	/**
	 *    Operation when pulling down the list
	 */
	@Override
	public void onRefresh() {
		//updates data

		if(AppState.paramsLoaded && AppState.deviceConnected) {
			// Points the Bluetooth client at this fragment's handler so that replies land in
			// FragmentCHandler.
			BTClient.paramHandlerC = handler;
			if(!dialogShown) {
				showDialog(getResources().getString(R.string.dialogtitle1));
				dialogShown=true;
			}

			// One read block per monitor entry is queued, only when slot 'c' is free, so a second
			// refresh while busy queues nothing.
			if(AppState.isFreeSlot('c', 0)) {
				for(int i=0; i<AppState.groupCList.size(); i++) {
					DataBlock dataBlock = new DataBlock();
					dataBlock.configure(i, 'c', 'r');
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

		// The handler must exist before any Bluetooth reply for this view can arrive.
		handler = new FragmentCHandler(this);
		BTClient.paramHandlerC = handler;
			
		View view = inflater.inflate(R.layout.para_c, container, false);

		pullDownView = (PullDownView) view.findViewById(R.id.pull_down_view);  
		pullDownView.setOnPullDownListener(this);

		listView = pullDownView.getListView();

		//Check if the vfd is connected and there is data received
		if(AppState.paramsLoaded && AppState.deviceConnected) {
			BTClient.paramHandlerC = handler;
			
			if(!dialogShown) {
				showDialog(getResources().getString(R.string.dialogtitle1));
				dialogShown=true;
			}

			if(AppState.isFreeSlot('c', 0)) {
				for(int i=0; i<AppState.groupCList.size(); i++) {
					DataBlock dataBlock = new DataBlock();
					dataBlock.configure(i, 'c', 'r');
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
		BTClient.paramHandlerC = null;
		super.onDestroy();
	}
}
