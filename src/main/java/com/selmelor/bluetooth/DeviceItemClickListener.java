/*
 * Handles a tap in either device list. It stops discovery, ignores the placeholder entry, and
 * otherwise returns the chosen device to the caller as an OK result before closing
 * DeviceListActivity.
 */
package com.selmelor.bluetooth;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.selmelor.R;

class DeviceItemClickListener
  implements AdapterView.OnItemClickListener
{
  final DeviceListActivity activity;

  DeviceItemClickListener(DeviceListActivity activity)
  {
    this.activity = activity;
  }

  public void onItemClick(AdapterView av, View v, int position, long id) {
    this.activity.bluetoothAdapter.cancelDiscovery();

    String info = ((TextView)v).getText().toString();
    // The placeholder shown when nothing was found is no device.
    if (info.equals(this.activity.getResources().getString(R.string.notfinddevice))) {
      return;
    }
    // Entries end with the address, which is 17 characters in colon form such as
    // "00:11:22:33:44:55". The whole entry text is returned as the name.
    String address = info.substring(info.length() - 17);

    Intent intent = new Intent();
    intent.putExtra(DeviceListActivity.EXTRA_DEVICE_ADDRESS, address);
    intent.putExtra(DeviceListActivity.EXTRA_DEVICE_NAME, info);

    this.activity.setResult(Activity.RESULT_OK, intent);

    this.activity.finish();
  }
}
