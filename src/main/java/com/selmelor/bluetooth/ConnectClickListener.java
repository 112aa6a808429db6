/*
 * Starts a reconnect on click only while AppState.hasCount is false. Setting the flag first blocks
 * repeat clicks until DeviceListActivity clears it on destroy.
 */
package com.selmelor.bluetooth;

import android.view.View;

import com.selmelor.state.AppState;

class ConnectClickListener
  implements View.OnClickListener
{
  final BTClient btClient;

  ConnectClickListener(BTClient client)
  {
    this.btClient = client;
  }

  public void onClick(View v) {
    if (!AppState.hasCount) {
      AppState.hasCount = true;
      this.btClient.reconnect();
    }
  }
}
