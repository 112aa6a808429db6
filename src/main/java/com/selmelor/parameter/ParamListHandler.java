/*
 * Turns messages into updates of a ParameterListFragment, whose onCreateView builds it and stores
 * it in BTClient.paramHandlerU, so it runs on the main thread's Looper. Case 0 opens the progress
 * dialog once, and only when the access level is 'u'. Cases 2, 3 and 5 call createAdapter before
 * the static refreshAdapter, which would otherwise set the previous adapter, and then reset
 * dialogShown.
 */
package com.selmelor.parameter;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.selmelor.R;
import com.selmelor.state.AppState;

class ParamListHandler extends Handler { 
	final ParameterListFragment owner;

	ParamListHandler(ParameterListFragment fragment){
		owner=fragment;
	}
	
    @Override
    public void handleMessage(Message msg) {
        switch(msg.what) {
        case 0:
        	if (!owner.dialogShown&&AppState.accessLevel=='u') {
        	owner.styleDialog(owner.progressDialog);
            owner.showDialog(owner.getResources().getString(R.string.dialogtitle1)); 
            owner.dialogShown = true; 
        	}

        	break;
        case 3:  
        	owner.enabled=false;
        	owner.dismissDialog();    
        	owner.createAdapter();
        	ParameterListFragment.refreshAdapter();
        	owner.dialogShown = false;
            Toast.makeText(owner.getActivity(), owner.getResources().getString(R.string.dialogtitle), 2000).show();
        	break;
        // Unlike cases 3 and 5, this path also ends the pull-down refresh and load state and shows
        // no toast.
        case 2:
        	owner.enabled=false;  
        	owner.createAdapter();
        	ParameterListFragment.refreshAdapter();
            owner.dismissDialog(); 
            owner.dialogShown = false;      
            owner.pullDownView.refreshComplete();
            owner.pullDownView.loadComplete();
        	break; 
        case 5:
        	owner.enabled = false;    
        	owner.dismissDialog();  
        	owner.createAdapter();
        	ParameterListFragment.refreshAdapter();
        	owner.dialogShown = false;
            Toast.makeText(owner.getActivity(), owner.getResources().getString(R.string.dialogtitle), 2000).show();
            break;
        }
    }
}
