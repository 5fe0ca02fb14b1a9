/*
 * Scales the view on both axes to scale times f2 plus f1 and sets its alpha to f1. With scale 0.5,
 * f2 0.4 and f1 0.6, the view's scale is 0.8.
 */
package com.teltario.zenfone.launcher.zenui;

import android.view.View;

final class LauncherZoomAnimator extends InterpolatingAnimatorListener
{
  final Launcher launcher;
  private final View view;
  private final float scale;
  
  LauncherZoomAnimator(Launcher launcher, View view, float scale)
  {
    this.launcher = launcher;
    this.view = view;
    this.scale = scale;
  }
  
  @Override
  public final void applyInterpolation(float f2, float f1)
  {
    view.setScaleX(this.scale * f2 + 1.0f * f1);
    view.setScaleY(this.scale * f2 + 1.0f * f1);
    view.setAlpha(1.0f * f1);
  }
}
