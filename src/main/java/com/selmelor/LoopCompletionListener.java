/*
 * Media completion handler that rewinds the player to the start when playback ends; the host
 * reference goes unused.
 */
package com.selmelor;

import android.media.MediaPlayer;

class LoopCompletionListener implements MediaPlayer.OnCompletionListener {
   
	LoopCompletionListener(MipcaActivityCapture host) {
      activity = host;
   }

   @Override
   public void onCompletion(MediaPlayer mediaPlayer) {
      mediaPlayer.seekTo(0);
   }

   private final MipcaActivityCapture activity;
}
