/*
 * A handler that ParameterFragment registers as BTClient.paramHandlerP and that acts only on
 * message 2. It rebuilds the list from the stored records, sets the fragment's enabled flag to
 * false, and ends the pull-down view's refresh and load states. It ignores every other message
 * code.
 */
package com.selmelor.parameter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

class ParameterFragmentHandler extends Handler {
    final ParameterFragment fragment;

    ParameterFragmentHandler(ParameterFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                fragment.refreshList();
                fragment.enabled = false;
                fragment.pullDownView.refreshComplete();
                fragment.pullDownView.loadComplete();
                break;
        }
    }
}
