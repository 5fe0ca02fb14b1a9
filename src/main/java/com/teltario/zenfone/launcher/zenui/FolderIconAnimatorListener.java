/*
 * Keeps the icon's showSingleItem flag true only while the animation runs. At the end it clears
 * the flag and runs the optional end action.
 */
package com.teltario.zenfone.launcher.zenui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class FolderIconAnimatorListener extends AnimatorListenerAdapter
{
  final FolderIcon icon;
  private final Runnable endAction;

  FolderIconAnimatorListener(FolderIcon icon, Runnable endAction)
  {
    this.icon = icon;
    this.endAction = endAction;
  }

  public final void onAnimationEnd(Animator animator)
  {
    icon.showSingleItem = false;
    if (endAction != null)
      endAction.run();
  }

  public final void onAnimationStart(Animator animation)
  {
    icon.showSingleItem = true;
  }
}
