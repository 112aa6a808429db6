/*
 * Turns numbered messages about a parameter write into UI steps on ParameterFragment: 0 shows the
 * progress dialog, 2 reports success, 3 and 5 report failure, and 7 updates records and queues
 * reads. It shares isSending, progressDialog and enabled with the fragment, and
 * ParameterFragment.onCreate creates the dialog before registering this handler.
 */
package com.selmelor.menu;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.selmelor.R;
import com.selmelor.grouplist.GroupParamFragment;
import com.selmelor.archive.DataBlock;
import com.selmelor.state.AppState;

class UiHandler extends Handler{
	UiHandler(ParameterFragment fragment)
	{
		outer = fragment;
	}
	final ParameterFragment outer;
	// Handles progress and result messages for the parameter write
	@Override
	public void handleMessage(Message msg) {
	         switch (msg.what) {
	          // isSending makes repeated 0 messages show the dialog only once.
	          case 0:
	        	  if(!outer.isSending)
	        	  {
		        	  outer.setupProgressDialog(outer.progressDialog);
					  outer.progressDialog.show();
					  outer.isSending = true;
	        	  }
	        	  break;
	            case 2:
	            	// Success also clears AppState.reconnecting along with the fragment's enabled
	            	// flag.
	            	outer.enabled = false;
	            	AppState.reconnecting = false;
	            	outer.progressDialog.dismiss();
	            	
	            	Toast.makeText(outer.getActivity(), outer.getResources().getString(R.string.parametermodified), 2000).show();
	            	
	            	// Records are applied before the reads are queued and before finish closes the
	            	// activity.
	            	outer.applyChangeRecords();
	            	AppState.useDefaultLanguage = false;
	            	// When groupMode is set, GroupParamFragment reads its list again. Otherwise
	            	// an 'M' read block is queued.
	            	if(AppState.groupMode)
	            	{
	            		GroupParamFragment.queueReads();
	            	}
	            	else
	            	{
	            		DataBlock block = new DataBlock();
	           			block.configure(0, 'M', 'r');
	           			AppState.registerList.add(block);
	            	}
	            	outer.isSending = false;
	            	outer.getActivity().finish();
	            	break;
	            // Message 3 appends AppState.replyText to the failure text while 5 shows it plain;
	            // neither finishes the activity.
	            case 3:
	            	outer.enabled = false;
	          	   	outer.progressDialog.dismiss();
	          	    Toast.makeText(outer.getActivity(), outer.getResources().getString(R.string.failedmodify)
	          	    		+AppState.replyText, 7000).show();
	          	   outer.isSending = false;
	          	   break;
	           case 5:
	        	   outer.enabled = false;
	        	   outer.progressDialog.dismiss();
	        	   outer.isSending = false;
	        	   Toast.makeText(outer.getActivity(), outer.getResources().getString(R.string.failedmodify),6000).show();
	        	   break;
	           // 7 updates records and queues reads without touching the dialog. It falls into
	           // default, which only breaks.
	           case 7:
	        	   outer.applyChangeRecords();
	            	AppState.useDefaultLanguage = false;
	        	   GroupParamFragment.queueReads();
	           default:
	             break;
	         }
	  }

}
