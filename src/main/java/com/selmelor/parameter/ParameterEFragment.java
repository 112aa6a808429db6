package com.selmelor.parameter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.selmelor.R;
import com.selmelor.bluetooth.BTClient;
import com.selmelor.BaseFragment;
import com.selmelor.archive.DataBlock;
import com.selmelor.state.AppState;

/**
 * List screen for the 'e' parameter group. When a device is connected it queues one read block per
 * list row, and the Bluetooth handler redraws the list once the reads complete. Otherwise it draws
 * the list straight from AppState.groupEList.
 */
public class ParameterEFragment extends BaseFragment implements OnPullDownListener {
    PullDownView pullDownView;
    /**
     * Static so that refreshAdapter can be static. Only one view of this fragment can be live at a
     * time, and the last onCreateView wins.
     */
    private static ListView listView;
    private static ParameterEAdapter adapter;
    Handler handler = null;
    boolean dialogShown = false;

    ProgressDialog progressDialog;

    private Activity activity;

    private AdapterView.OnItemClickListener itemClickListener = new ParameterEItemClickListener(this);

    //列表菜单
    public static void refreshAdapter(){
        // Every pass through this loop does the same thing, so it runs once in effect. An empty
        // groupEEditedRows keeps the adapter's previous selection.
        if (AppState.groupEEditedRows.size() != 0) {
            for (int i=0; i<AppState.groupEEditedRows.size(); i++) {
                adapter.setSelectedPositions(AppState.groupEEditedRows);
                adapter.notifyDataSetInvalidated();
            }
        }
        // Runs even when groupEEditedRows is empty, so this needs createAdapter and onCreateView to
        // have run first, or adapter and listView are null.
        listView.setAdapter(adapter);
    }

    /**
     * Gives the adapter the live groupEList, not a copy, so later changes to that list show up on
     * the next redraw.
     */
    final void createAdapter() {
        adapter = new ParameterEAdapter(getActivity(), AppState.groupEList);
    }

    /**
     * Full opacity and full dim black out the screen behind the dialog. Making it non-cancelable
     * means only the handler's dismissDialog can close it.
     */
    void styleDialog(ProgressDialog dialog) {
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setTitle(getResources().getString(R.string.dialogtitle2));
        dialog.setMessage(getResources().getString(R.string.dialogtitle1));
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 1.0f;      // 透明度 (0.0 - 1.0)
        lp.dimAmount = 1.0f;  // 黒背景の透明度 (0.0 - 1.0)
        window.setAttributes(lp);
        dialog.setIndeterminate(false);
        dialog.setCancelable(false);
    }

    @Override
    public void onRefresh() {
        // Only while paramsLoaded and connected are rows read from the device. In every other case the
        // pull-down just redraws from cached data.
        if (AppState.paramsLoaded && AppState.deviceConnected) {

            // dialogShown stops a second pull from showing the dialog again. The handler clears it
            // when results arrive.
            if (! dialogShown) {
                styleDialog(progressDialog);
                showDialog(getResources().getString(R.string.dialogtitle1));
                dialogShown = true;
            }

            // Blocks are queued only if slot 0 for 'e' is free. This keeps a second refresh from
            // adding a duplicate batch while reads are still pending.
            if (AppState.isFreeSlot('e', 0)) {

                // One read block per history row, so n rows queue n register reads with indices 0
                // to n-1.
                for (int i = 0; i < AppState.groupEList.size(); i++) {
                    DataBlock db = new DataBlock();
                    db.configure(i, 'e', 'r');
                    AppState.registerList.add(db);
                }
            }
        }
        else {
            // With no live device, the refresh finishes at once and the pull-down indicator is
            // reset here.
            createAdapter();
            refreshAdapter();

            pullDownView.refreshComplete();
            pullDownView.loadComplete();
        }
    }

    @Override
    public void onLoadMore() {
        // 禁止下拉加载更多
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reset because the fragment instance can outlive its view. A stale true value would stop
        // the dialog from showing on a new view.
        dialogShown = false;
        handler = new ParameterEHandler(this);
        // Registers this handler so Bluetooth results for group 'e' reach this view. It is cleared
        // in onDestroy.
        BTClient.paramHandlerE = handler;
        View view = inflater.inflate(R.layout.para_e, container, false);

        // 将listview放到PullDownView来实现它的上下拉提示
        pullDownView = (PullDownView) view.findViewById(R.id.pull_down_view);
        pullDownView.setOnPullDownListener(this);
        // 获取ListView
        listView = pullDownView.getListView();

        // Same branch as onRefresh: an initial load from the device when one is connected,
        // otherwise from cached data.
        if (AppState.paramsLoaded && AppState.deviceConnected) {

            if (! dialogShown) {
                styleDialog(progressDialog);
                showDialog(getResources().getString(R.string.dialogtitle1));
                dialogShown = true;
            }

            if (AppState.isFreeSlot('e', 0)) {

                for (int i = 0; i < AppState.groupEList.size(); i++) {
                    DataBlock db = new DataBlock();
                    db.configure(i, 'e', 'r');
                    AppState.registerList.add(db);
                }
            }
        }
        else {
            createAdapter();
            refreshAdapter();

            pullDownView.refreshComplete();
            pullDownView.loadComplete();
        }


        // 设置列表项点击事件
        listView.setOnItemClickListener(itemClickListener);

        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The dialog is created once per fragment, here, and styleDialog restyles it each time it
        // is shown.
        progressDialog = new ProgressDialog(getActivity());
    }

    // 注销蓝牙消息Handler
    @Override
    public void onDestroy() {
        // Unregisters the handler so BTClient stops posting to a fragment that has been destroyed.
        BTClient.paramHandlerE = null;
        super.onDestroy();
    }
}
