package com.selmelor.parameter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selmelor.archive.ParamRecord;
import com.selmelor.state.AppState;
import com.selmelor.menu.MenuActivity;

//参数列表事件
class ParameterFItemClickListener implements AdapterView.OnItemClickListener {

    final ParameterFFragment fragment;

    /**
     * Opens MenuActivity with "f;<position>", for example "f;0" for the first row.
     */
    ParameterFItemClickListener(ParameterFFragment parameterFFragment) {
        fragment = parameterFFragment;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        Intent intent = new Intent(fragment.getActivity(), MenuActivity.class);
        intent.putExtra("item", "parameter");
        intent.putExtra("count", "f;" + String.valueOf(i));

        // The position indexes groupFList, the same list the adapter was built on.
        AppState.currentParam = (ParamRecord) AppState.groupFList.get(i);
        AppState.locked = false;

        if (intent != null) {
            fragment.startActivity(intent);
        }
    }
}
