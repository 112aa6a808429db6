/*
 * Side menu listener whose open and close callbacks do nothing; it keeps the host activity without
 * using it.
 */
package com.selmelor;

import com.side.menu.SideMenuListener;

class MainCallbackAdapter implements SideMenuListener {

   MainCallbackAdapter(MainActivity host)
   {
      activity = host;
   }

   @Override
   public void openMenu()
   {

   }

   @Override
   public void closeMenu()
   {

   }
   private final MainActivity activity;
}
