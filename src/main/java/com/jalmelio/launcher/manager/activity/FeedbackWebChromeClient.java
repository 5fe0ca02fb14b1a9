/*
 * Chrome client for the feedback web view that sends message 1 to FeedbackActivity's handler once
 * loading reaches 100 percent; in FeedbackHandler that code hides the progress dialog.
 */
package com.jalmelio.launcher.manager.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class FeedbackWebChromeClient extends WebChromeClient
{
  final FeedbackActivity activity;
  
  FeedbackWebChromeClient(FeedbackActivity paramFeedbackActivity)
  {
    this.activity = paramFeedbackActivity;
  }
  
  public final void onProgressChanged(WebView view, int newProgress)
  {
    if (newProgress == 100) {
      this.activity.handler.sendEmptyMessage(1);
    }
    super.onProgressChanged(view, newProgress);
  }
}
