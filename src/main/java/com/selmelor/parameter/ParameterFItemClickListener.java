/*
 * Opens MenuActivity for a tapped row of the 'f' list, after storing that row's ParamRecord in
 * AppState and clearing the locked flag.
 */
package com.selmelor.parameter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selmelor.state.AppState;
import com.selmelor.menu.MenuActivity;

//参数列表事件
class ParameterFItemClickListener implements AdapterView.OnItemClickListener {

    final ParameterFFragment fragment;

    ParameterFItemClickListener(ParameterFFragment parameterFFragment) {
        fragment = parameterFFragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Intent intent = new Intent(fragment.getActivity(), MenuActivity.class);
        intent.putExtra("item", "parameter");
        // Group and row travel as one string. For example, row 7 gives "f;7".
        intent.putExtra("count", "f;" + String.valueOf(position));

        // The position indexes groupFList, the same list the adapter was built on.
        AppState.currentParam = AppState.groupFList.get(position);
        // AppState is updated before startActivity, so the values are set when the next screen
        // starts.
        AppState.locked = false;

        if (intent != null) {
            fragment.startActivity(intent);
        }
    }
}
