/*
 * Starts the MyFileManagerselect activity from the home fragment when its view is clicked, without
 * asking for a result back.
 */
package com.selmelor.parameter;

import android.content.Intent;
import android.view.View;

class OpenSelectorListener implements View.OnClickListener {
    final HomeFragment fragment;

    OpenSelectorListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(), MyFileManagerselect.class);
        fragment.startActivity(intent);
    }
}
