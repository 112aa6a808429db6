/*
 * Toggles the camera torch on each tap, using the host's flashEnabled flag to decide the direction
 * and flipping it afterward.
 */
package com.selmelor;

import android.hardware.Camera.Parameters;
import android.view.View;

import com.selmelor.code.CameraManager;

class FlashToggleListener implements View.OnClickListener {
   
	FlashToggleListener(MipcaActivityCapture host) {
      activity = host;
   }

   @Override 
   public void onClick(View v) {
      // Fetches the camera and its parameters anew on each click and stores both on the host.
      activity.camera = CameraManager.getCamera();
      activity.cameraParameters = activity.camera.getParameters();

      // While the flag is true, a tap turns the torch on and shows the light_off image; the else
      // branch turns it off and shows light_on.
      if (activity.flashEnabled) {
         activity.flashlightImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.light_off));
         activity.cameraParameters.setFlashMode(Parameters.FLASH_MODE_TORCH);
         activity.camera.setParameters(activity.cameraParameters);
         activity.flashEnabled = false;
      } else {
         activity.flashlightImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.light_on));
         activity.cameraParameters.setFlashMode(Parameters.FLASH_MODE_OFF);
         activity.camera.setParameters(activity.cameraParameters);
         activity.flashEnabled = true;
      }
   }

   private final MipcaActivityCapture activity;
}
