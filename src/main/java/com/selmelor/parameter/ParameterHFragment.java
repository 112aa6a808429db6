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
 * List screen for the 'h' group. It builds a ParamItemAdapter over groupHList and uses groupHEditedRows
 * to mark checked rows.
 */
public class ParameterHFragment extends BaseFragment implements OnPullDownListener{
	PullDownView pullDownView;
    boolean dialogShown = false;

    /**
     * Static for the static refreshAdapter. The last view created wins.
     */
    private static ListView listView;
	private static ParamItemAdapter adapter;

	Handler handler;

    ProgressDialog progressDialog;

	private Activity activity;

	private AdapterView.OnItemClickListener itemClickListener = new ParameterHItemClickListener(this);

	//列表菜单
	public static void refreshAdapter() {
		// The loop repeats one call, so it effectively runs once. An empty groupHEditedRows leaves the
		// previous checked state unchanged.
		if (AppState.groupHEditedRows.size() != 0) {
            for (int i=0; i<AppState.groupHEditedRows.size(); i++) {
                adapter.setSelectedPositions(AppState.groupHEditedRows);
                adapter.notifyDataSetInvalidated();
            }
        }
		// Requires an adapter and listView to exist already, which means createAdapter and
		// onCreateView must have run.
		listView.setAdapter(adapter);
	}

	final void createAdapter() {
		adapter = new ParamItemAdapter(getActivity(), AppState.groupHList);
	}

	/**
	 * Non-cancelable with full dim, so only dismissDialog can close it.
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
		// Reads from the device only while paramsLoaded and connected. Otherwise the list is redrawn
		// from cached data.
		if (AppState.paramsLoaded && AppState.deviceConnected) {
			if (! dialogShown) {
				styleDialog(progressDialog);
				showDialog(getResources().getString(R.string.dialogtitle1));
				dialogShown = true;
			}

			// Queues only if slot 0 for 'h' is free, so there are no duplicate batches.
			if (AppState.isFreeSlot('h', 0)) {
				//更新数据
				for (int i=0; i<AppState.groupHList.size(); i++) {
					DataBlock db = new DataBlock();
					db.configure(i, 'h', 'r');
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
        // Cleared for each new view so a retained fragment can still show the dialog.
        dialogShown = false;
        handler = new ParamHandler(this);
        // Sends 'h' results to this view. It is cleared in onDestroy.
        BTClient.paramHandlerH = handler;
        View view = inflater.inflate(R.layout.para_h, container, false);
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

            if (AppState.isFreeSlot('h', 0)) {

                for (int i = 0; i < AppState.groupHList.size(); i++) {
                    DataBlock db = new DataBlock();
                    db.configure(i, 'h', 'r');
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
        BTClient.paramHandlerH = null;
        super.onDestroy();
    }

}
