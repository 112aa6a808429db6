package com.selmelor.parameter;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.selmelor.R;
import com.selmelor.bluetooth.BTClient;
import com.selmelor.BaseFragment;
import com.selmelor.archive.DataBlock;
import com.selmelor.state.AppState;

/**
 * Fragment that lists parameter values, read over Bluetooth when a device is connected.
 */
public class ParameterFragment extends BaseFragment implements
        OnPullDownListener {
    /**
     * Static, so the list and adapter outlive a single fragment instance and are replaced on each
     * refresh.
     */
    private static ListView listView;
    PullDownView pullDownView;
    private View rootView;
    private static ParamSearchAdapter adapter;

    Handler handler;

    /** Applies the matching parameter records and refreshes the list view. */
    final void refreshList() {
        applyStoredValues();
        adapter = new ParamSearchAdapter(getActivity(), AppState.profileList);

        listView.setAdapter(adapter);
    }

    /** Copies name and code of the matching parameter record onto each measurement item. */
    void applyStoredValues() {
        // For each measurement, the first record whose ident equals the key wins; items without
        // a match keep their old unit and value.
        for (int i = 0; i < AppState.profileList.size(); i++) {
            for (int j = 0; j < AppState.paramList.size(); j++) {
                // The record's name goes into the unit and its code into the value, as the
                // setters are named here.
                if (AppState.paramList.get(j).getIdent()
                        .equals(AppState.profileList.get(i).getKey())) {
                    AppState.profileList.get(i)
                            .setUnit(AppState.paramList.get(j).getName());
                    AppState.profileList.get(i)
                            .setValue(AppState.paramList.get(j).getCode());
                    break;
                }
            }
        }
    }

    public void onRefresh() {
        // When connected the list is emptied before a read and refilled only after the handler
        // gets message 2.
        if (AppState.deviceConnected) {
            AppState.profileList.clear();
            // Queues three blocks only when no 'p' read is queued yet; otherwise the read already
            // queued refills the list.
            if (AppState.isFreeSlot('p', 1)) {
                byte[] data = new byte[2];
                DataBlock b = new DataBlock();
                // The queued order is a write with first byte 3, a read, then a write with first
                // byte 0; the sequence numbers 0, 1 and 2 keep that order.
                data[0] = 03;
                b.configureWithData(0, 'p', 'w', data, 2);
                AppState.registerList.add(b);
                b = new DataBlock();
                b.configure(1, 'p', 'r');
                AppState.registerList.add(b);
                b = new DataBlock();
                data[0] = 00;
                b.configureWithData(2, 'p', 'w', data, 2);
                AppState.registerList.add(b);
            }
        } else {
            // Without a device, the list is rebuilt from the last read list at once and the header
            // is closed.
            refreshList();
            pullDownView.refreshComplete();
            pullDownView.loadComplete();
        }
    }

    public void onLoadMore() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.pf_layout, container, false);

        // The handler is registered with the Bluetooth client so read results reach this fragment;
        // it is cleared again in onDestroy.
        handler=new ParameterFragmentHandler(this);

        BTClient.paramHandlerP = handler;

        pullDownView = (PullDownView) rootView
                .findViewById(R.id.pull_down_view2);
        pullDownView.setOnPullDownListener(this);
        listView = pullDownView.getListView();
        // Same request sequence as onRefresh, so opening the screen also starts a read.
        if (AppState.deviceConnected) {
            AppState.profileList.clear();
            if (AppState.isFreeSlot('p', 1)) {
                byte[] data = new byte[2];
                DataBlock b = new DataBlock();
                data[0] = 03;
                b.configureWithData(0, 'p', 'w', data, 2);
                AppState.registerList.add(b);
                b = new DataBlock();
                b.configure(1, 'p', 'r');
                AppState.registerList.add(b);
                b = new DataBlock();
                data[0] = 00;
                b.configureWithData(2, 'p', 'w', data, 2);
                AppState.registerList.add(b);
            }
        } else {
            refreshList();
            pullDownView.refreshComplete();
            pullDownView.loadComplete();
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        // Cleared so later Bluetooth replies are not sent to a destroyed fragment.
        BTClient.paramHandlerP = null;
        super.onDestroy();
    }
}
