package com.selmelor;

/**
 * Both callbacks are intentionally empty; the host is kept but not used.
 */
class MainCallbackAdapter implements com.c.a.h {

   MainCallbackAdapter(MainActivity host)
   {
      activity = host;
   }

   @Override
   public void a()
   {

   }

   @Override
   public void b()
   {

   }
   private final MainActivity activity;
}
