/*
 * Each frame sets the ring to size times 1 + 0.19f across and 1 + 0.15f down. With size 100 and f
 * 0.5 that gives 109.5 by 107.5, then the layout redraws.
 */
package com.teltario.zenfone.launcher.zenui;

import android.animation.ValueAnimator;

final class FolderRingGrowUpdateListener
  implements ValueAnimator.AnimatorUpdateListener
{
  final FolderRingAnimator ring;
  private final int size;

  FolderRingGrowUpdateListener(FolderRingAnimator ring, int size)
  {
    this.ring = ring;
    this.size = size;
  }

  public final void onAnimationUpdate(ValueAnimator animator)
  {
    float f = ((Float)animator.getAnimatedValue()).floatValue();
    ring.scaleX = ((1.0F + 0.19F * f) * size);
    ring.scaleY = ((1.0F + 0.15F * f) * size);
    if (ring.layout != null)
        ring.layout.invalidate();
  }
}
