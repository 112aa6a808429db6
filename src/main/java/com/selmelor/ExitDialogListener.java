/*
 * Dialog button handler that ends the main activity, first setting RESULT_OK so a caller waiting
 * on a result receives success.
 */
package com.selmelor;

import android.app.Activity;
import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {

   ExitDialogListener(MainActivity host)
   {
      activity = host;
   }

   public void onClick(DialogInterface dialog, int which)
   {
      activity.setResult(Activity.RESULT_OK);
      
      activity.finish();
   }
   private final MainActivity activity;
}
