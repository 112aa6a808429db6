/*
 * Positive button of the password dialog opened by saveValue: when the typed text matches a fixed
 * code it appends a write DataBlock built from the buffer saveValue filled, and otherwise shows an
 * error toast.
 */
package com.selmelor.menu;

import android.content.DialogInterface;
import android.widget.Toast;

import com.selmelor.archive.DataBlock;
import com.selmelor.state.AppState;

class PasswordConfirmListener implements DialogInterface.OnClickListener {
	
	PasswordConfirmListener(ParameterFragment fragment)
	{
		outer = fragment;
	}
	final ParameterFragment outer;
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		// The length check picks twoByteValue or fourByteValue, which still hold the value packed
		// before the dialog opened.
		if(ParameterFragment.passwordInput.getText().toString().equals("26631"))
		{
		
			
			if(AppState.currentParam.getLength().equals("FIX_2B"))
		      {
				DataBlock block = new DataBlock();
				block.configureWithData(0, '8', 'w', ParameterFragment.twoByteValue, 2);
				AppState.registerList.add(block);
		      }
			if(AppState.currentParam.getLength().equals("FIX_4B"))
		      {
				DataBlock block = new DataBlock();
				block.configureWithData(0, '8', 'w', ParameterFragment.fourByteValue, 4);
				AppState.registerList.add(block);
		      }
			
		}
		else if(!ParameterFragment.passwordInput.getText().toString().equals("26631"))
		{
			Toast.makeText(outer.getActivity(), "Password is error!",1000).show();
		}
	}

}
