/*
 * Sets topitem.statusText to the offline string for messages whose what is 2. Every other message
 * goes only to the default Handler handling.
 */
package com.selmelor.bluetooth;

import android.os.Handler;
import android.os.Message;

import com.selmelor.R;
import com.selmelor.topitem;

class OfflineHandler extends Handler
{
  final BTClient btClient;

  OfflineHandler(BTClient client)
  {
    this.btClient = client;
  }

  public void handleMessage(Message msg)
  {
    switch (msg.what) {
    case 2:
      topitem.statusText.setText(this.btClient.getResources().getString(R.string.offline));
    }

    super.handleMessage(msg);
  }
}
