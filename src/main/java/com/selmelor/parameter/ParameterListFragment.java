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
import com.selmelor.bluetooth.BTClient;
import com.selmelor.state.AppState;
import com.selmelor.archive.DataBlock;

/**
 * Shows AppState.groupUList as the "u" parameter list and asks the device for fresh values on
 * pull-down.
 */
public class ParameterListFragment extends BaseFragment implements OnPullDownListener{   
	/**
	 * listView and adapter are static so the handler can call refreshAdapter; the last fragment
	 * created owns them.
	 */
	private static ListView listView;
	private Activity activity; 
    private static ParamUItemAdapter adapter; 
    Handler handler; 
    boolean dialogShown = false;
 	ProgressDialog progressDialog;
	PullDownView pullDownView;
	private AdapterView.OnItemClickListener itemClickListener = new ParamListItemClickListener(this); 
	
	/**
	 * setSelectedPositions runs once per groupUEditedRows entry, but once would be enough since the same
	 * list is passed each time.
	 */
	public static void refreshAdapter(){
		if (AppState.groupUEditedRows.size()!=0) { 
			for (int i=0; i<AppState.groupUEditedRows.size(); i++) {  		
				adapter.setSelectedPositions(AppState.groupUEditedRows);  
			    adapter.notifyDataSetInvalidated();   
			}
		}
		// Setting the adapter again makes the ListView redraw with the new highlights.
		listView.setAdapter(adapter); 
	}
	
	final void createAdapter(){    	 
		adapter=new ParamUItemAdapter(this.getActivity(), AppState.groupUList);
	}
	void styleDialog(ProgressDialog dialog){   	
	    // With cancelable false the dialog stays until a handler message dismisses it.
	    dialog.setProgressStyle (ProgressDialog.STYLE_SPINNER);
	    dialog.setTitle(getResources().getString(R.string.dialogtitle2)); 
	    dialog.setMessage(getResources().getString(R.string.dialogtitle1));
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes(); 
			lp.alpha = 1.0f;      
			lp.dimAmount = 1.0f;
		    window.setAttributes(lp);
	    dialog.setIndeterminate(false);
	    dialog.setCancelable(false); 
	}
	
  @Override
	public void onRefresh() {
		// With no scan running or no connection, the list is rebuilt straight from local data.
		if (!AppState.paramsLoaded||!AppState.deviceConnected) { 
			 adapter=new ParamUItemAdapter(this.getActivity(), AppState.groupUList); 
			 refreshAdapter();
			 pullDownView.refreshComplete();
			 pullDownView.loadComplete();
		}else { 
			if (!dialogShown) {
				  styleDialog(progressDialog);
		   		  showDialog(getResources().getString(R.string.dialogtitle1));
		   		  dialogShown = true;
			} 
			// When slot 'u',0 is free, one read block per queued item is queued, tagged with that
			// item's index.
			if(AppState.isFreeSlot('u', 0)) { 
				for(int i=0;i<AppState.groupUList.size();i++){ 
				  DataBlock block = new DataBlock();
				  block.configure(i, 'u', 'r');
				  AppState.registerList.add(block);
				}
			} 
		} 
	} 
  @Override
	public void onLoadMore() {
	   
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	 	View view = null;
	 	// dialogShown is reset on every view creation so the progress dialog can show again.
	 	this.dialogShown = false;
	 	handler = new ParamListHandler(this);
	 	// Registers the handler so Bluetooth replies reach this fragment; it is removed in onDestroyView().
	 	BTClient.paramHandlerU=handler; 
		view = inflater.inflate(R.layout.para_u,container, false);  
		this.pullDownView = (PullDownView)view.findViewById(R.id.pull_down_view);
		pullDownView.setOnPullDownListener(this);
		listView = pullDownView.getListView();  
		if (!AppState.paramsLoaded||!AppState.deviceConnected) { 
			createAdapter();  
			refreshAdapter();
			pullDownView.refreshComplete();
			pullDownView.loadComplete();
		} else { 
		  if (!dialogShown) {
		  styleDialog(progressDialog);
	   	  showDialog(getResources().getString(R.string.dialogtitle1));
	   	  dialogShown = true;
		}
		if(AppState.isFreeSlot('u', 0)) { 
			for(int i=0;i<AppState.groupUList.size();i++){ 
			  DataBlock block = new DataBlock();
			  block.configure(i, 'u', 'r');
			  AppState.registerList.add(block);
			}
		} 
	  }
	  listView.setOnItemClickListener(itemClickListener); 
	  return view;
 	}
	
	@Override
	public void onAttach(Activity activity)
    {
		super.onAttach(activity);
		this.activity = activity; 
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The dialog has to exist before onCreateView() or the handler configures it.
		progressDialog = new ProgressDialog(this.getActivity());
	}
	@Override
	public void onDestroyView() {
		BTClient.paramHandlerU=null;
		super.onDestroyView(); 
	}  
}
