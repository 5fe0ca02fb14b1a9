/*
 * Click handler that finishes the FeedbackActivity passed to its constructor whenever a bound view
 * is clicked.
 */
package com.jalmelio.launcher.manager.activity;

import android.view.View;

final class FeedbackCloseListener
  implements View.OnClickListener
{
  final FeedbackActivity activity;
  
  FeedbackCloseListener(FeedbackActivity paramFeedbackActivity)
  {
    this.activity = paramFeedbackActivity;
  }
  
  public final void onClick(View v)
  {
    this.activity.finish();
  }
}
