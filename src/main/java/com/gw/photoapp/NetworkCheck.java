package com.gw.photoapp;

import android.os.Handler;

/**
 * Watcher thread that waits for NetworkCheckProbe and always sends exactly one message, 0 or 1, to
 * the handler.
 */
class NetworkCheck extends Thread
{
 private final Handler handler;
 private final int timeout; 
 /**
  * Written by the probe thread and read here, so it is volatile.
  */
 volatile boolean responded = false;

 NetworkCheck(Handler handler, int timeout)
 {
  this.handler = handler;
  this.timeout = timeout;
 }

 public void run()
 {
  // the request itself runs on its own thread so this one can time out
  new NetworkCheckProbe(this).start();

  try
  {
   int waited = 0;
   // Polls in 100 ms steps, so the timeout rounds up: 250 ms gives up after 300 ms.
   while(!responded && (waited < timeout))
   {
    sleep(100);
    if(!responded) { waited += 100; }
   }
  }
  catch(InterruptedException e)
  {} // do nothing
  finally
  {
   // Also runs on interruption, so the handler is never left without a reply.
   if(!responded) { handler.sendEmptyMessage(0);}
   else { handler.sendEmptyMessage(1); }
  }
 }
}
