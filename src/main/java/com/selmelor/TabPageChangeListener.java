/*
 * Keeps the tab strip in step with its pager. It records the selected and scrolled positions on
 * the strip, then scrolls and redraws it. Each event is passed on to the strip's delegate listener
 * when one is set.
 */
package com.selmelor;

import android.support.v4.view.ViewPager;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
   
	TabPageChangeListener(PagerSlidingTabStrip host) {
      strip = host;
   }

   @Override
   public void onPageSelected(int position) {
      strip.selectedPosition = position;
      strip.updateTabStyles();
      if (strip.delegatePageListener != null) {
         strip.delegatePageListener.onPageSelected(position);
      }
   }

   @Override
   public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      strip.currentPosition = position;
      strip.currentPositionOffset = positionOffset;
      // The scroll offset is the page fraction times the current tab's width; at offset 0.25 on a
      // 200 px tab, the strip scrolls 50 px past that tab.
      strip.scrollToChild(position, (int) (positionOffset * strip.tabsContainer.getChildAt(position).getWidth()));
      strip.invalidate();
      if (strip.delegatePageListener != null) {
         strip.delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
      }
   }

   @Override
   public void onPageScrollStateChanged(int state) {
      // 滚动停止
      if (state == ViewPager.SCROLL_STATE_IDLE) {
         // When scrolling stops, the strip snaps to the pager's current item with no offset.
         strip.scrollToChild(strip.pager.getCurrentItem(), 0);
      }
      if (strip.delegatePageListener != null) {
         strip.delegatePageListener.onPageScrollStateChanged(state);
      }
   }

   private final PagerSlidingTabStrip strip;
}
