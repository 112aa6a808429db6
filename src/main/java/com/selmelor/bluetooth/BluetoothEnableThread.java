package com.selmelor.bluetooth;

import com.selmelor.state.AppState;

/**
 * Enables the adapter in the background if it is off, the same as EnableBluetoothThread.
 */
class BluetoothEnableThread extends Thread
{
  final BTClient btClient;

  BluetoothEnableThread(BTClient client)
  {
    this.btClient = client;
  }

  public void run() {
    if (!BTClient.bluetoothAdapter.isEnabled()) {
      BTClient.bluetoothAdapter.enable();

      if (AppState.disconnectCount == 0)
        AppState.keepBluetoothOn = false;
    }
  }
}
