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
    // Message 0 is queued before loadUrl, so the dialog is shown before the page starts.
    this.activity.handler.sendEmptyMessage(0);
    this.webView.loadUrl(this.url);
  }
}
