package com.selmelor.bluetooth;

import java.util.TimerTask;

import com.selmelor.archive.DataBlock;
import com.selmelor.state.AppState;

/**
 * Periodic watchdog: counts ticks with no reply, resends requests, drops requests that keep
 * failing, and disconnects after five drops.
 */
class BluetoothTimeoutTask extends TimerTask
{
  final BTClient btClient;

  BluetoothTimeoutTask(BTClient client)
  {
    this.btClient = client;
  }

  public void run() {
    if (AppState.deviceConnected) {
      if ((!this.btClient.connecting) && (AppState.registerList.size() > 0)) {
        BTClient.attempts += 1;
        char mode = ((DataBlock)AppState.registerList.get(0)).getMode();

        // Writes at offsets 1, 5 or 7 get the longest wait: resend at tick 23, drop at tick 47.
        if ((mode == 'u') && ((((DataBlock)AppState.registerList.get(0)).getOffset() == 1) || (((DataBlock)AppState.registerList.get(0)).getOffset() == 5) || (((DataBlock)AppState.registerList.get(0)).getOffset() == 7)) && (((DataBlock)AppState.registerList.get(0)).getType2() == 'U'))
        {
          if (BTClient.attempts % 24 == 23) {
            if (BTClient.attempts >= 47) {
              BTClient.attempts = 0;
              this.btClient.pendingType += 1;
              if (AppState.registerList.size() == 1) {
                this.btClient.notifyScreen(5);
              }
              AppState.registerList.remove(0);
              this.btClient.ready = true;
            }
            this.btClient.connecting = true;
          }
        } else if ((mode == 'p') || (mode == 'u')) {
          // This offset-10 write is treated as answered at once; the whole queue is cleared.
          if ((mode == 'u') && (((DataBlock)AppState.registerList.get(0)).getOffset() == 10) && (((DataBlock)AppState.registerList.get(0)).getType2() == 'U'))
          {
            AppState.registerList.clear();
            this.btClient.connecting = true;
            this.btClient.ready = true;
            BTClient.attempts = 0;
            this.btClient.pendingType += 1;
            return;
          }if (BTClient.attempts % 12 == 11) {
            if (BTClient.attempts >= 23) {
              BTClient.attempts = 0;
              this.btClient.pendingType += 1;
              if (AppState.registerList.size() == 1) {
                this.btClient.notifyScreen(5);
              }
              AppState.registerList.remove(0);
              this.btClient.ready = true;
            }
            this.btClient.connecting = true;
          }
        }
        else if (BTClient.attempts % 8 == 7) {
          if (BTClient.attempts >= 15) {
            BTClient.attempts = 0;
            this.btClient.pendingType += 1;
            if (AppState.registerList.size() == 1) {
              this.btClient.notifyScreen(5);
            }
            AppState.registerList.remove(0);
            this.btClient.ready = true;
          }
          this.btClient.connecting = true;
        }
      }
      else if ((AppState.registerList.size() <= 1) && 
        (AppState.remoteMode))
      {
        DataBlock db = new DataBlock();
        db.configure(AppState.stateParamCodes.length - 2, 'R', 'r');
        AppState.registerList.add(db);
      }

      // Five dropped requests in a row close the connection.
      if (this.btClient.pendingType >= 5) {
        BTClient.disconnect();
        this.btClient.pendingType = 0;
      }
    } else {
      AppState.registerList.clear();
      this.btClient.pendingType = 0;
    }
  }
}
