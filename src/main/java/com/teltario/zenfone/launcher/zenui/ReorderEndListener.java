/*
 * Finishes a cell's reorder animation in a PagedViewCellLayout. On end it sets LauncherPrefs'
 * manually flag to true if it is not already set. It marks the cell's layout params reorderDone
 * only when the animation was not cancelled. It then removes those params from the layout's map of
 * running reorder animators.
 */
package com.teltario.zenfone.launcher.zenui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.teltario.zenfone.launcher.zenui.device.LauncherPrefs;

final class ReorderEndListener
  extends AnimatorListenerAdapter
{
  boolean cancelled = false;
  final PagedViewCellLayout layout;
  private final PagedViewCellLayout.LayoutParams params;
  
  ReorderEndListener(PagedViewCellLayout paramPagedViewCellLayout, PagedViewCellLayout.LayoutParams paramLayoutParams)
  {
    this.layout = paramPagedViewCellLayout;
    this.params = paramLayoutParams;
  }
  
  public final void onAnimationCancel(Animator paramAnimator)
  {
    this.cancelled = true;
  }
  
  public final void onAnimationEnd(Animator paramAnimator)
  {
    if (!LauncherPrefs.isManually(this.layout.mContext)) {
      LauncherPrefs.setManually(this.layout.mContext, true);
    }
    if (!this.cancelled) {
      this.params.reorderDone = true;
    }
    if (this.layout.mReorderAnimators.containsKey(this.params)) {
      this.layout.mReorderAnimators.remove(this.params);
    }
  }
}
