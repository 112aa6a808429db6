package com.selmelor.parameter;

import android.view.View;
import android.widget.Toast;

import com.selmelor.R;
import com.selmelor.state.AppState;
import com.selmelor.archive.ParamRecord;

/**
 * Adds the tapped "u" row to AppState.groupParamList unless a record with the same code is already
 * there.
 */
class ParamUAddClickListener implements View.OnClickListener
{
	final ParamUItemAdapter owner;
	private final int position;

	ParamUAddClickListener(ParamUItemAdapter adapter, int position)
    {
	owner = adapter;
    this.position = position;
    }
    @Override
    public void onClick(View v)
    { 
		// recentList and dataReady are reset even when the item turns out to be a duplicate.
		AppState.recentList.clear();
		AppState.dataReady=false;
		owner.selectedItem = new ParamRecord();
		owner.selectedItem = (ParamRecord)owner.items.get(position); 
		if(AppState.groupParamList.size()!=0){
		boolean listOK = true;
		// Codes are compared exactly; the loop runs to the end, so each duplicate found shows its
		// own toast.
		for(int j=0;j<AppState.groupParamList.size();j++){	 
			if (owner.selectedItem.getCode().equals(AppState.groupParamList.get(j).getCode())) {
				listOK = false;	
				Toast.makeText(owner.activity, owner.activity.getResources().getString(R.string.repeatoperation), Toast.LENGTH_SHORT).show();											
			}	 
		}
	    if(listOK){
	    	AppState.groupParamList.add(owner.selectedItem);
	    	AppState.hasRangeData = false; 
	    	Toast.makeText(owner.activity, owner.activity.getResources().getString(R.string.addsuccess), Toast.LENGTH_SHORT).show();
	    }
	    return; 
		}else{
		AppState.groupParamList.add(owner.selectedItem);
		AppState.hasRangeData = false;
		Toast.makeText(owner.activity, owner.activity.getResources().getString(R.string.addsuccess), Toast.LENGTH_SHORT).show();	        		
		return;
		}
     }
}
