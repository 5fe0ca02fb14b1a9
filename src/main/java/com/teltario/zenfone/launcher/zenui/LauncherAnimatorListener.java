/*
 * Drives a view through a launcher animation. At start it shows the wallpaper, clears the view's
 * translation, makes it visible and brings it to the front. At end it restores the scale to 1,
 * lets a ReorderAnimationCallback view finish, and may hide the scroll indicator and dock divider.
 */
package com.teltario.zenfone.launcher.zenui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

final class LauncherAnimatorListener
  extends AnimatorListenerAdapter
{
  final Launcher launcher;
  private final ValueAnimator animator;
  /**
   * Set by onAnimationCancel. Animator still calls onAnimationEnd after a cancel, and this flag
   * lets the end handler skip re-showing the wallpaper in that case.
   */
  boolean cancelled = false;
  private final boolean hideIndicators;
  private final Launcher sourceLauncher;
  private final View view;
  
  LauncherAnimatorListener(Launcher paramLauncher1, View paramView, Launcher paramLauncher2, ValueAnimator paramValueAnimator, boolean paramBoolean)
  {
    this.launcher = paramLauncher1;
    this.view = paramView;
    this.sourceLauncher = paramLauncher2;
    this.animator = paramValueAnimator;
    this.hideIndicators = paramBoolean;
  }
  
  public final void onAnimationCancel(Animator paramAnimator)
  {
    this.cancelled = true;
  }
  
  public final void onAnimationEnd(Animator paramAnimator)
  {
    this.view.setScaleX(1.0F);
    this.view.setScaleY(1.0F);
    if ((this.view instanceof ReorderAnimationCallback))
    {
      ReorderAnimationCallback localReorderAnimationCallback = (ReorderAnimationCallback)this.view;
      Launcher localLauncher = this.sourceLauncher;
      localReorderAnimationCallback.onReorderEnd(this.animator, false);
    }
    if ((!this.hideIndicators) && (!LauncherApplication.isScreenLarge()))
    {
      Launcher.mWorkspace.hideScrollingIndicator();
      this.launcher.hideDockDivider();
    }
    if (!this.cancelled) {
      this.launcher.updateWallpaperVisibility(true);
    }
  }
  
  public final void onAnimationStart(Animator paramAnimator)
  {
    this.launcher.updateWallpaperVisibility(true);
    this.view.setTranslationX(0.0F);
    this.view.setTranslationY(0.0F);
    this.view.setVisibility(0);
    this.view.bringToFront();
  }
}
