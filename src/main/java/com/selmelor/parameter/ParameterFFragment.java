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
 * List screen for the 'f' parameter group. It follows the same pattern as the 'e' screen but uses
 * groupFList for rows and groupFEditedRows for highlighting.
 */
public class ParameterFFragment extends BaseFragment implements OnPullDownListener{
	PullDownView pullDownView;
    boolean dialogShown = false;

    /**
     * Static so refreshAdapter can be static. The view created last replaces the previous one.
     */
    private static ListView listView;
	private static ParameterFAdapter adapter;

	Handler handler;

    ProgressDialog progressDialog;

	private Activity activity;

	private AdapterView.OnItemClickListener itemClickListener = new ParameterFItemClickListener(this);

	//列表菜单
	public static void refreshAdapter() {
		// The loop repeats the same call, so it effectively runs once. An empty groupFEditedRows leaves
		// the earlier selection in place.
		if (AppState.groupFEditedRows.size() != 0) {
            for (int i=0; i<AppState.groupFEditedRows.size(); i++) {
                adapter.setSelectedPositions(AppState.groupFEditedRows);
                adapter.notifyDataSetInvalidated();
            }
        }
		// Requires createAdapter and onCreateView to have run first, or a null adapter or
		// listView throws here.
		listView.setAdapter(adapter);
	}

	final void createAdapter() {
		adapter = new ParameterFAdapter(getActivity(), AppState.groupFList);
	}

	/**
	 * Full opacity and dim hide the screen behind the dialog. Only the handler closes it, because
	 * it cannot be cancelled.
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
		// Device reads only while paramsLoaded and connected. Otherwise the list is redrawn from
		// cached data.
		if (AppState.paramsLoaded && AppState.deviceConnected) {

            if (! dialogShown) {
                styleDialog(progressDialog);
                showDialog(getResources().getString(R.string.dialogtitle1));
                dialogShown = true;
            }
			// Queues only when slot 0 for 'f' is free, so repeated pulls do not queue the same
			// batch twice.
			if (AppState.isFreeSlot('f', 0)) {

                // One read block per row: n rows give indices 0 to n-1.
                for (int i = 0; i < AppState.groupFList.size(); i++) {
                    DataBlock db = new DataBlock();
                    db.configure(i, 'f', 'r');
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
	}

	@Override
	public void onLoadMore() {
		// 禁止下拉加载更多
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // A retained fragment would otherwise keep dialogShown true from its old view.
        dialogShown = false;
        handler = new ParameterFHandler(this);
        // Sends group 'f' Bluetooth results to this view. It is cleared in onDestroy.
        BTClient.paramHandlerF = handler;
        View view = inflater.inflate(R.layout.para_f, container, false);
		// 将listview放到PullDownView来实现它的上下拉提示
		pullDownView = (PullDownView) view.findViewById(R.id.pull_down_view);
		pullDownView.setOnPullDownListener(this);
		// 获取ListView
		listView = pullDownView.getListView();

        // The first load takes the same two paths as onRefresh.
        if (AppState.paramsLoaded && AppState.deviceConnected) {

            if (! dialogShown) {
                styleDialog(progressDialog);
                showDialog(getResources().getString(R.string.dialogtitle1));
                dialogShown = true;
            }
			if (AppState.isFreeSlot('f', 0)) {

                for (int i = 0; i < AppState.groupFList.size(); i++) {
                    DataBlock db = new DataBlock();
                    db.configure(i, 'f', 'r');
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

		progressDialog = new ProgressDialog(getActivity());
	}

	// 注销蓝牙消息Handler
	@Override
	public void onDestroy() {
        // Stops BTClient from posting to a destroyed fragment.
        BTClient.paramHandlerF = null;
        super.onDestroy();
    }

}
