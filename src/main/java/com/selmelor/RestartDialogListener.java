/*
 * Dialog button handler that sets the Bluetooth adapter state, closes the main activity, sends the
 * user to the home screen and then kills the app's own process.
 */
package com.selmelor;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Process;

import com.selmelor.bluetooth.BTClient;
import com.selmelor.state.AppState;

class RestartDialogListener implements DialogInterface.OnClickListener {

   RestartDialogListener(MainActivity host)
   {
      activity = host;
   }

   public void onClick(DialogInterface dialog, int which)
   {
      // Disables the adapter unless keepBluetoothOn is set and enables it when it is; exactly one
      // branch runs.
      if (!AppState.keepBluetoothOn)
         BTClient.bluetoothAdapter.disable();

      else if (AppState.keepBluetoothOn)
         BTClient.bluetoothAdapter.enable();

      dialog.dismiss();
      activity.finish();
      // killProcess on the app's own pid ends the process, so the home intent has to be started
      // before it.
      Intent it = new Intent(Intent.ACTION_MAIN);
      it.addCategory(Intent.CATEGORY_HOME);
      it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      activity.startActivity(it);
      Process.killProcess(Process.myPid());
   }
   private final MainActivity activity;
}
