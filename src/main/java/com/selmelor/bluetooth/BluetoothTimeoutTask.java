/*
 * Watchdog for the request queue, run as a TimerTask. While the device is connected and the head
 * of AppState.registerList has no reply yet (sendNext is still false), each run adds one to the
 * shared BTClient.attempts. After one period of runs it sets sendNext so the read thread resends
 * the head request. After two periods it drops that request, counts a drop and lets the next
 * request go. Five counted drops disconnect the client. A valid frame in the read thread resets
 * attempts and sets sendNext, so the count grows only across runs with no reply.
 */
package com.selmelor.bluetooth;

import java.util.TimerTask;

import com.selmelor.archive.DataBlock;
import com.selmelor.state.AppState;

class BluetoothTimeoutTask extends TimerTask
{
  final BTClient btClient;

  BluetoothTimeoutTask(BTClient client)
  {
    this.btClient = client;
  }

  public void run() {
    if (AppState.deviceConnected) {
      if ((!this.btClient.sendNext) && (AppState.registerList.size() > 0)) {
        BTClient.attempts += 1;
        char mode = AppState.registerList.get(0).getMode();

        // Unit-mode 'U' requests at offsets 1, 5 or 7 get the longest period of 24 runs: they are
        // resent at attempt 23 and dropped at 47.
        if ((mode == 'u') && ((AppState.registerList.get(0).getOffset() == 1) || (AppState.registerList.get(0).getOffset() == 5) || (AppState.registerList.get(0).getOffset() == 7)) && (AppState.registerList.get(0).getType() == 'U'))
        {
          if (BTClient.attempts % 24 == 23) {
            if (BTClient.attempts >= 47) {
              BTClient.attempts = 0;
              this.btClient.droppedCount += 1;
              if (AppState.registerList.size() == 1) {
                this.btClient.notifyScreen(5);
              }
              AppState.registerList.remove(0);
              this.btClient.ready = true;
            }
            this.btClient.sendNext = true;
          }
        } else if ((mode == 'p') || (mode == 'u')) {
          // A 'U' request at offset 10 gets no retry: the first run without a reply clears the
          // whole queue and counts one drop.
          if ((mode == 'u') && (AppState.registerList.get(0).getOffset() == 10) && (AppState.registerList.get(0).getType() == 'U'))
          {
            AppState.registerList.clear();
            this.btClient.sendNext = true;
            this.btClient.ready = true;
            BTClient.attempts = 0;
            this.btClient.droppedCount += 1;
            return;
          }if (BTClient.attempts % 12 == 11) {
            if (BTClient.attempts >= 23) {
              BTClient.attempts = 0;
              this.btClient.droppedCount += 1;
              if (AppState.registerList.size() == 1) {
                this.btClient.notifyScreen(5);
              }
              AppState.registerList.remove(0);
              this.btClient.ready = true;
            }
            this.btClient.sendNext = true;
          }
        }
        else if (BTClient.attempts % 8 == 7) {
          // Other modes use a period of 8: resend at attempt 7, drop at 15.
          if (BTClient.attempts >= 15) {
            BTClient.attempts = 0;
            this.btClient.droppedCount += 1;
            if (AppState.registerList.size() == 1) {
              this.btClient.notifyScreen(5);
            }
            AppState.registerList.remove(0);
            this.btClient.ready = true;
          }
          this.btClient.sendNext = true;
        }
      }
      else if ((AppState.registerList.size() <= 1) && 
        (AppState.remoteMode))
      {
        // This branch runs once a reply has come in or the queue is empty. In remote mode it tops
        // the queue up with an 'R' request so that polling keeps going.
        DataBlock db = new DataBlock();
        db.configure(AppState.stateParamCodes.length - 2, 'R', 'r');
        AppState.registerList.add(db);
      }

      if (this.btClient.droppedCount >= 5) {
        BTClient.disconnect();
        this.btClient.droppedCount = 0;
      }
    } else {
      AppState.registerList.clear();
      this.btClient.droppedCount = 0;
    }
  }
}
