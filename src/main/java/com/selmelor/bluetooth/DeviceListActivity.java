/*
 * Activity that lists paired and newly found Bluetooth devices and lets the user pick one.
 * onCreate gives both lists one shared click listener, registers a single receiver for discovery
 * and connection broadcasts, and starts a scan at once. A tap returns the address and the entry
 * text under the two extra keys. Leaving without a choice keeps RESULT_CANCELED. On destroy,
 * discovery is cancelled and AppState.hasCount is cleared.
 */
package com.selmelor.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.selmelor.R;
import com.selmelor.state.AppState;

public class DeviceListActivity
  extends Activity
{
  /**
   * Extra key for the chosen device's address. The caller must read the result with this same key.
   */
  public static String EXTRA_DEVICE_ADDRESS = "\ufffd\u8c78\ufffd\ufffd\u05b7";
  public static String EXTRA_DEVICE_NAME = "\ufffd\u8c78\ufffd\ufffd\ufffd\ufffd";
  /**
   * Filled by DeviceDiscoveryReceiver with entries that hold the name and the address, separated
   * by a newline.
   */
  public ArrayAdapter pairedDevicesAdapter;
  public ArrayAdapter newDevicesAdapter;
  /**
   * getDefaultAdapter returns null on hardware without Bluetooth, so onDestroy checks it before
   * use.
   */
  BluetoothAdapter bluetoothAdapter;
  private AdapterView.OnItemClickListener itemClickListener = new DeviceItemClickListener(this);
  private BroadcastReceiver receiver = new DeviceDiscoveryReceiver(this);

  /**
   * A scan that is already running is cancelled first, so startDiscovery begins a fresh one.
   * Results arrive through the registered receiver. This method is also called from
   * ScanClickListener.
   */
  final void doDiscovery()
  {
    Log.d("DeviceListActivity", "doDiscovery()");

    setProgressBarIndeterminateVisibility(true);
    setTitle(getResources().getString(R.string.searching));

    // The header for discovered devices stays hidden until a scan starts.
    findViewById(R.id.title_new_devices).setVisibility(View.VISIBLE);

    if (this.bluetoothAdapter.isDiscovering()) {
      this.bluetoothAdapter.cancelDiscovery();
    }

    this.bluetoothAdapter.startDiscovery();
  }

  /**
   * Closing here leaves the RESULT_CANCELED result set in onCreate.
   */
  public void OnCancel(View view)
  {
    finish();
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.device_list);

    // Backing out without a choice reports cancellation.
    setResult(RESULT_CANCELED);

    Button scanButton = (Button)findViewById(R.id.button_scan);
    scanButton.setOnClickListener(new ScanClickListener(this));

    this.pairedDevicesAdapter = new ArrayAdapter(this, R.layout.device_name);
    this.newDevicesAdapter = new ArrayAdapter(this, R.layout.device_name);

    ListView pairedListView = (ListView)findViewById(R.id.paired_devices);
    pairedListView.setAdapter(this.pairedDevicesAdapter);
    pairedListView.setOnItemClickListener(this.itemClickListener);

    ListView newListView = (ListView)findViewById(R.id.new_devices);
    newListView.setAdapter(this.newDevicesAdapter);
    newListView.setOnItemClickListener(this.itemClickListener);

    IntentFilter foundFilter = new IntentFilter("android.bluetooth.device.action.FOUND");
    IntentFilter finishedFilter = new IntentFilter("android.bluetooth.adapter.action.DISCOVERY_FINISHED");
    IntentFilter connectionChangedFilter = new IntentFilter("android.bluetooth.adapter.action.CONNECTION_STATE_CHANGED");
    IntentFilter connectedFilter = new IntentFilter("android.bluetooth.device.action.ACL_CONNECTED");
    IntentFilter disconnectedFilter = new IntentFilter("android.bluetooth.device.action.ACL_DISCONNECTED");
    IntentFilter cancelFilter = new IntentFilter("android.bluetooth.device.action.ACL_DISCONNECT_REQUESTED");
    IntentFilter offFilter = new IntentFilter("android.bluetooth.BluetoothAdapter.STATE_OFF");
    IntentFilter onFilter = new IntentFilter("android.bluetooth.BluetoothAdapter.STATE_ON");

    // One receiver instance is registered once per filter, and its onReceive tells the actions
    // apart.
    registerReceiver(this.receiver, foundFilter);
    registerReceiver(this.receiver, finishedFilter);
    registerReceiver(this.receiver, connectionChangedFilter);
    registerReceiver(this.receiver, connectedFilter);
    registerReceiver(this.receiver, disconnectedFilter);
    registerReceiver(this.receiver, cancelFilter);
    registerReceiver(this.receiver, offFilter);
    registerReceiver(this.receiver, onFilter);

    // Must be set before doDiscovery, which dereferences it.
    this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

    doDiscovery();
    // Scanning already started, so the button is hidden.
    scanButton.setVisibility(View.GONE);
  }

  protected void onDestroy()
  {
    super.onDestroy();

    if (this.bluetoothAdapter != null) {
      this.bluetoothAdapter.cancelDiscovery();
    }

    // Clearing the flag lets ConnectClickListener start a reconnect again.
    AppState.hasCount = false;

    // A single unregister removes the receiver for every filter it was registered with.
    unregisterReceiver(this.receiver);
  }
}
