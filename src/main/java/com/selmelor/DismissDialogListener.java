/*
 * Dialog button handler that only dismisses the dialog; onClick does not use the stored activity.
 */
package com.selmelor;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
   
	DismissDialogListener(MainActivity host) {
      activity = host;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
   
   private final MainActivity activity;
}
