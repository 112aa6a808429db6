/*
 * Tab click handler that moves the strip's pager to the page index this tab was created with.
 */
package com.selmelor;

import android.view.View;

class TabClickListener implements View.OnClickListener {
   
	TabClickListener(PagerSlidingTabStrip host, int pos) {
      strip = host;
      position = pos;
   }

   @Override
   public void onClick(View v) {
      strip.pager.setCurrentItem(position);
   }

   private final PagerSlidingTabStrip strip;
   private final int position;
}
