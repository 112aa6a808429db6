package com.selmelor;

/**
 * Both callbacks are intentionally empty; the host is kept but not used.
 */
class MainCallbackAdapter implements com.side.menu.SideMenuListener {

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
