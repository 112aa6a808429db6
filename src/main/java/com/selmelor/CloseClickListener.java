/*
 * Click handler for the capture screen that closes that activity when the attached view is tapped.
 */
package com.selmelor;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
   
	CloseClickListener(MipcaActivityCapture host) {
      activity = host;
   }

   @Override
   public void onClick(View v) {
      activity.finish();
   }
  
   private final MipcaActivityCapture activity;
}
