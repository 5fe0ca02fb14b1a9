/*
 * Runs the given Runnable each time the animation repeats, and nothing on start, end or cancel.
 */
package com.teltario.zenfone.launcher.zenui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class RepeatRunnableListener2
  extends AnimatorListenerAdapter
{
  final PagedView pagedView;
  private final Runnable repeatAction;
  
  RepeatRunnableListener2(PagedView paramPagedView, Runnable paramRunnable)
  {
    this.pagedView = paramPagedView;
    this.repeatAction = paramRunnable;
  }
  
  public final void onAnimationRepeat(Animator paramAnimator)
  {
    this.repeatAction.run();
  }
}
