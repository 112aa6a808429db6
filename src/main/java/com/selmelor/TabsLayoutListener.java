/*
 * One-shot layout listener: it unregisters itself on the first global layout, then scrolls the
 * strip to the pager's current item.
 */
package com.selmelor;

import android.view.ViewTreeObserver;

class TabsLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
   
	TabsLayoutListener(PagerSlidingTabStrip host) {
      strip = host;
   }

   @Override
   public void onGlobalLayout() {
      strip.getViewTreeObserver().removeGlobalOnLayoutListener(this);

      strip.currentPosition = strip.pager.getCurrentItem();
      strip.scrollToChild(strip.currentPosition, 0);
   }

   private final PagerSlidingTabStrip strip;
}
