package com.selmelor;

import android.view.View;

class TopItemClickListener implements View.OnClickListener {
   
	TopItemClickListener(topitem host) {
      topItem = host;
   }

   @Override
   public void onClick(View v) {
      // Opens the sliding menu via openMenu(0) when the contact icon is clicked.
      MainActivity.slidingMenu.openMenu(0);
   }

   private final topitem topItem;
}
