package com.selmelor;

import android.view.View;

import com.side.menu.SideMenu;

class TopItemClickListener implements View.OnClickListener {
   
	TopItemClickListener(topitem host) {
      topItem = host;
   }

   @Override
   public void onClick(View v) {
      // Opens the sliding menu on its left side when the contact icon is clicked.
      MainActivity.slidingMenu.openMenu(SideMenu.DIRECTION_LEFT);
   }

   private final topitem topItem;
}
