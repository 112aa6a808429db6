package com.selmelor.menu;

import android.view.View;

import com.selmelor.R;

// Click handler for fragment with screen navigation back button
class BackClickListener implements View.OnClickListener {
	BackClickListener(ParameterCompareFragment fragment)
	{
		outer = fragment;
	}
	final ParameterCompareFragment outer;
	//执行点击事件
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      // Only the compare screen's back control closes the host activity. Other view ids are
      // ignored.
      case R.id.compare_back:
        outer.getActivity().finish();
        break;
      default:
        break;
    }
  }

} // onClickListener
