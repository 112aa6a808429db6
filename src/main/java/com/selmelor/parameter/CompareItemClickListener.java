package com.selmelor.parameter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selmelor.state.AppState;
import com.selmelor.menu.MenuActivity;

/**
 * Opens the menu activity for the tapped row, after storing that row's group in shared state.
 */
class CompareItemClickListener implements AdapterView.OnItemClickListener {
    final ParamCompareFragment owner;

    CompareItemClickListener(ParamCompareFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Intent intent = new Intent(owner.getActivity(), MenuActivity.class);
        intent.putExtra("item", "parameter_compare");
        // The list position must index compareRowList directly, so the adapter must show compareRowList in
        // the same order.
        AppState.paramRange = AppState.compareRowList.get(position);
        if (intent != null) {
            owner.startActivity(intent);
        }
    }
}
