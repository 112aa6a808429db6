/*
 * Dispatches clicks from the main side menu by comparing the clicked view with the static item
 * views held on MainActivity.
 */
package com.selmelor;

import android.content.Intent;
import android.view.View;

import com.selmelor.about.AboutFragment;
import com.selmelor.bluetooth.BTClient;
import com.selmelor.help.HelpPdf;
import com.selmelor.language.LanguageFragment;
import com.selmelor.menu.MenuActivity;
import com.selmelor.state.AppState;
import com.selmelor.video.VideoPlayerActivity;

class MainMenuClickListener implements View.OnClickListener {
   
	MainMenuClickListener(MainActivity host) {
      activity = host;
   }

   /**
    * The checks are independent ifs, not else-ifs, and a view that matches none of them only
    * closes the menu.
    */
   public void onClick(View v) {   
	Intent recIntent = new Intent("com.selmelor.language");
      if( v == MainActivity.bluetoothItem){
         recIntent = new Intent(activity, BTClient.class);                 
         if (recIntent != null) {
            activity.startActivity(recIntent);
         }
      }

      if (v == MainActivity.updateItem) {
         recIntent = new Intent(activity, MenuActivity.class);
         recIntent.putExtra("item", "update");
         if (recIntent != null) {
            activity.startActivity(recIntent);
         }
      }

      if( v == MainActivity.languageItem){
         // Clears group mode before showing the language screen, and sets the app mode to "init"
         // after it.
         AppState.groupMode = false;
         activity.showFragment(new LanguageFragment());
         MYAPP.setMode("init");
      }

      if( v == MainActivity.scanItem ){
         Intent intent = new Intent();
         intent.setClass(activity,MipcaActivityCapture.class);
         // If a capture activity is already in the task, CLEAR_TOP finishes the activities above
         // it.
         intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
         // Request code 1 identifies the scan result when it comes back to the activity.
         activity.startActivityForResult(intent, 1);
      }

      if( v == MainActivity.videoItem){
         Intent intent = new Intent();
         intent.setClass(activity,VideoPlayerActivity.class);
         activity.startActivity(intent);
      }

      if( v == MainActivity.helpItem){
         Intent intent = new Intent();
         intent.setClass(activity,HelpPdf.class); 
         // NO_HISTORY keeps the help screen off the back stack once the user leaves it.
         intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
         activity.startActivity(intent);
      }

      if( v == MainActivity.aboutItem){
         activity.showFragment(new AboutFragment());
      }

      // Runs after every click, whichever item matched.
      MainActivity.slidingMenu.closeMenu();  
   }

   private final MainActivity activity;
}
