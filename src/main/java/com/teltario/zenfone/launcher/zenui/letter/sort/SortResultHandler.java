/*
 * Hands the activity's sorted apps and letter groups to its SortResultListener when the sort
 * thread sends message 1. Every message, including message 1, is then passed on to Handler's
 * default handling.
 */
package com.teltario.zenfone.launcher.zenui.letter.sort;

import android.os.Handler;
import android.os.Message;

final class SortResultHandler extends Handler {

  final LetterSortParentActivity activity;

  SortResultHandler(LetterSortParentActivity activity) {
    this.activity = activity;
  }

  public final void handleMessage(Message msg) {
    if (msg.what == 1) {
      activity.listener.onItemsSorted(activity.apps, activity.items);
    }
    super.handleMessage(msg);
  }
}
