package com.jalmelio.launcher.manager.activity;

import android.webkit.WebView;

/**
 * Shows the loading dialog, then starts loading the feedback URL.
 */
final class FeedbackUrlThread extends Thread
{
  final FeedbackActivity activity;
  private final WebView webView;
  private final String url;
  
  FeedbackUrlThread(FeedbackActivity paramFeedbackActivity, WebView paramWebView, String paramString)
  {
    this.activity = paramFeedbackActivity;
    this.webView = paramWebView;
    this.url = paramString;
  }
  
  public final void run()
  {
    // Message 0 is queued before loadUrl, so the dialog is shown before the page starts. The web
    // view takes its calls on the UI thread alone.
    this.activity.handler.sendEmptyMessage(0);
    this.activity.runOnUiThread(new Runnable() {
      public final void run() {
        FeedbackUrlThread.this.webView.loadUrl(FeedbackUrlThread.this.url);
      }
    });
  }
}
