/*
 * Receives Bluetooth broadcasts for DeviceListActivity and fills its two lists. Each found device
 * is added as its name, a newline and its address: bonded devices go to the paired list and
 * unbonded ones to the new list. When discovery ends, the progress indicator goes off, the title
 * returns to the select prompt, and an empty new list gets a placeholder entry. Disconnect
 * broadcasts call BTClient.disconnect.
 */
package com.selmelor.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selmelor.R;

class DeviceDiscoveryReceiver extends BroadcastReceiver
{
  final DeviceListActivity activity;

  DeviceDiscoveryReceiver(DeviceListActivity activity)
  {
    this.activity = activity;
  }

  public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();

    if ("android.bluetooth.device.action.FOUND".equals(action)) {
      BluetoothDevice device = (BluetoothDevice)intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
      // Bonding devices are not listed.
      switch (device.getBondState())
      {
      case BluetoothDevice.BOND_BONDED:
        // The address must stay last in the entry, because DeviceItemClickListener takes the final
        // 17 characters as the address.
        this.activity.pairedDevicesAdapter.add(device.getName() + "\n" + device.getAddress());
        break;
      case BluetoothDevice.BOND_NONE:
        this.activity.newDevicesAdapter.add(device.getName() + "\n" + device.getAddress());
      case BluetoothDevice.BOND_BONDING:
      }
    } else if ("android.bluetooth.adapter.action.DISCOVERY_FINISHED".equals(action))
    {
      this.activity.setProgressBarIndeterminateVisibility(false);

      this.activity.setTitle(this.activity.getResources().getString(R.string.selectdevice));

      // A placeholder entry is shown when nothing was found; a tap on it is ignored.
      if (this.activity.newDevicesAdapter.getCount() == 0) {
        String noDevices = this.activity.getResources().getString(R.string.notfinddevice);

        this.activity.newDevicesAdapter.add(noDevices);
      }
    } else if (("android.bluetooth.device.action.ACL_DISCONNECTED".equals(action)) || ("android.bluetooth.device.action.ACL_DISCONNECT_REQUESTED".equals(action)) || (action.equals(Integer.valueOf(10))))
    {
      BTClient.disconnect();
    }
  }
}
