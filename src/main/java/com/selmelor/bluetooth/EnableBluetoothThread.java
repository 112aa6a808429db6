/*
 * Turns the Bluetooth adapter on from its own thread if it is off, and clears
 * AppState.keepBluetoothOn when disconnectCount is zero.
 */
package com.selmelor.bluetooth;

import com.selmelor.state.AppState;

class EnableBluetoothThread extends Thread
{
  final BTClient btClient;

  EnableBluetoothThread(BTClient client)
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
