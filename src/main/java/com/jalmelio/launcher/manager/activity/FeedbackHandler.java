/*
 * Handler that drives FeedbackActivity's progress dialog: message 0 shows pd and message 1 hides
 * it, both skipped when the current thread is interrupted; other codes go only to the base
 * handler.
 */
package com.jalmelio.launcher.manager.activity;

import android.os.Handler;
import android.os.Message;

final class FeedbackHandler extends Handler
{
  final FeedbackActivity activity;
  
  FeedbackHandler(FeedbackActivity paramFeedbackActivity)
  {
    this.activity = paramFeedbackActivity;
  }
  
  public final void handleMessage(Message msg)
  {
    if (!Thread.currentThread().isInterrupted()) {
      switch (msg.what)
      {
      default: 
        break;
      case 0: 
        this.activity.pd.show();
        break;
      case 1: 
        this.activity.pd.hide();
      }
    }
    super.handleMessage(msg);
  }
}
