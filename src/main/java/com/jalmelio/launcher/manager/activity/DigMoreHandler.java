/*
 * Handler bound to ForeignDigMore: messages with code 273 or 274 both call showLoadFailed on the
 * screen, and any other code is passed to the base handler and then dropped.
 */
package com.jalmelio.launcher.manager.activity;

import android.os.Handler;
import android.os.Message;

final class DigMoreHandler extends Handler
{
  final ForeignDigMore activity;
  
  DigMoreHandler(ForeignDigMore paramForeignDigMore)
  {
    this.activity = paramForeignDigMore;
  }
  
  public final void handleMessage(Message msg)
  {
    super.handleMessage(msg);
    switch (msg.what)
    {
    default: 
      return;
    case 273: 
      ForeignDigMore.showLoadFailed(this.activity);
      return;
    case 274: 
      ForeignDigMore.showLoadFailed(this.activity);
      return;
    }
  }
}
