/*
 * Handles the confirm and cancel controls of ParameterFragment: cancel finishes the activity and
 * hides the shared confirm button, and confirm calls saveValue when the input is not empty or
 * otherwise shows a toast.
 */
package com.selmelor.menu;

import android.view.View;
import android.widget.Toast;

import com.selmelor.R;
import com.selmelor.state.AppState;

class ParamClickListener implements View.OnClickListener {
	ParamClickListener(ParameterFragment fragment)
	{
		outer = fragment;
	}
	final ParameterFragment outer;
	//执行点击事件
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.detail_cancel:
        outer.getActivity().finish();
        ParameterFragment.sureButton.setVisibility(View.INVISIBLE);
        break;
      case R.id.detail_sure:
    	// Only exact emptiness is caught here; saveValue also rejects text that is blank after
    	// trimming.
    	if(!outer.valueInput.getText().toString().equals(""))
    	{
    		if (AppState.currentParam.getMinValue().equals("--")) {
    			outer.saveValue();
    	      } else {
    	        outer.saveValue();
    	      }
    	}
    	
    	else
    	{
    		Toast.makeText(outer.getActivity(), outer.getResources().getString(R.string.entervalue), Toast.LENGTH_SHORT).show();
    	}
    	
        break;

      default:
        break;
    }
  }

} // onClickListener
