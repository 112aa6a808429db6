package com.selmelor;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import com.selmelor.bluetooth.BTClient;
import com.selmelor.state.AppState;

public class ContentActivity extends FragmentActivity {

	// 添加显示通用详情的Fragment
	private void showDetailFragment() {
		BaseFragment detailFragment = new BaseFragment();
		getSupportFragmentManager().beginTransaction().replace(R.id.content_detail, detailFragment).commit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content_main);
		showDetailFragment();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Menu opens the options menu but does not return, so the key still reaches the base
		// handling below.
		if ((keyCode == KeyEvent.KEYCODE_MENU)) {
			super.openOptionsMenu();
		}
		// Back on this screen turns Bluetooth off unless keepBluetoothOn is set and back on when
		// it is, then always finishes and consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!AppState.keepBluetoothOn) {
				BTClient.bluetoothAdapter.disable();

			} else if (AppState.keepBluetoothOn) {
				BTClient.bluetoothAdapter.enable();
			}
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
