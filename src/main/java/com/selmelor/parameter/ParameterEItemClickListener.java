/*
 * Opens MenuActivity when a row of the 'e' list is tapped, after recording the tapped ParamRecord
 * in AppState and clearing the locked flag.
 */
package com.selmelor.parameter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selmelor.state.AppState;
import com.selmelor.menu.MenuActivity;

//参数列表事件
class ParameterEItemClickListener implements AdapterView.OnItemClickListener {

    final ParameterEFragment fragment;

    ParameterEItemClickListener(ParameterEFragment parameterEFragment) {
        fragment = parameterEFragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Intent intent = new Intent(fragment.getActivity(), MenuActivity.class);
        intent.putExtra("item", "parameter");
        // Packs group and row into one string. For example, row 4 gives "e;4".
        intent.putExtra("count", "e;" + String.valueOf(position));

        // The position indexes groupEList directly. This holds because the adapter is built on
        // that same list.
        AppState.currentParam = AppState.groupEList.get(position);
        // The shared state is set before startActivity, so it is already in place when the new
        // screen starts.
        AppState.locked = false;

        if (intent != null) {
            fragment.startActivity(intent);
        }
    }
}
