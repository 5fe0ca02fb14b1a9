package com.jalmelio.launcher.manager.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * A file link on the survey page is handed to the system, which opens or downloads it.
 */
final class FeedbackDownloadListener implements DownloadListener
{
  final FeedbackActivity activity;

  FeedbackDownloadListener(FeedbackActivity paramFeedbackActivity)
  {
    this.activity = paramFeedbackActivity;
  }

  public final void onDownloadStart(String url, String userAgent, String contentDisposition,
      String mimetype, long contentLength)
  {
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    try
    {
      this.activity.startActivity(intent);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
