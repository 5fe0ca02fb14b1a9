/*
 * Mirror of the grow update: the extra 0.19 and 0.15 fall to zero as f reaches 1, so with size 100
 * the ring ends at 100 by 100.
 */
package com.teltario.zenfone.launcher.zenui;

import android.animation.ValueAnimator;

final class FolderRingShrinkUpdateListener
  implements ValueAnimator.AnimatorUpdateListener
{
  final FolderRingAnimator ring;
  private final int size;

  FolderRingShrinkUpdateListener(FolderRingAnimator ring, int size)
  {
    this.ring = ring;
    this.size = size;
  }

  public final void onAnimationUpdate(ValueAnimator animator)
  {
    float f = ((Float)animator.getAnimatedValue()).floatValue();
    ring.scaleX = ((1.0F + (1.0F - f) * 0.19F) * size);
    ring.scaleY = ((1.0F + (1.0F - f) * 0.15F) * size);
    if (ring.layout != null)
    	ring.layout.invalidate();
  }
}
