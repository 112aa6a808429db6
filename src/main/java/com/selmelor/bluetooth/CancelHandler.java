/*
 * Any handled message clears BTClient.running, which ends the read thread's loop.
 */
package com.selmelor.bluetooth;

import android.os.Handler;
import android.os.Message;

class CancelHandler extends Handler
{
  public void handleMessage(Message msg)
  {
    super.handleMessage(msg);

    BTClient.running = false;
  }
}
