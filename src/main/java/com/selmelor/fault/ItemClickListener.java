/*
 * On a tap in the fault search list, stores the chosen FileInfo in AppState.faultInfo and opens
 * MenuActivity with the extra "item" set to "faultsearch".
 */
package com.selmelor.fault;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selmelor.archive.FileInfo;
import com.selmelor.menu.MenuActivity;
import com.selmelor.state.AppState;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final FaultSearchFragment fragment;

    ItemClickListener(FaultSearchFragment faultsearchfragment) {
        fragment = faultsearchfragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent intent = new Intent(fragment.getActivity(), MenuActivity.class);

        intent.putExtra("item", "faultsearch");


        // The position is in the displayed list, so it must index filteredItems, not the full
        // list.
        AppState.faultInfo = (FileInfo) fragment.filteredItems.get(position);


        // faultInfo is written before startActivity, so the item is already in AppState when
        // MenuActivity is launched.
        fragment.startActivity(intent);

    }

}
