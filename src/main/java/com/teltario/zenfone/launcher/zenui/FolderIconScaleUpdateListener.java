/*
 * Per-frame listener that moves and scales the folder icon's single-item preview toward endRect,
 * then redraws the icon.
 */
package com.teltario.zenfone.launcher.zenui;

import android.animation.ValueAnimator;

final class FolderIconScaleUpdateListener
  implements ValueAnimator.AnimatorUpdateListener
{
  private final FolderIconState endRect;
  private final float endScale;
  final FolderIcon icon;
  private final boolean reverse;
  private final float startScale;

  FolderIconScaleUpdateListener(FolderIcon icon, boolean reverse, float startScale, FolderIconState endRect, float endScale)
  {
    this.icon = icon;
    this.reverse = reverse;
    this.startScale = startScale;
    this.endRect = endRect;
    this.endScale = endScale;
  }

  public final void onAnimationUpdate(ValueAnimator animator)
  {
    float progress;
    progress = ((Float)animator.getAnimatedValue()).floatValue();
    // In reverse, progress runs from 1 down to 0 and the background alpha follows it, so the
    // background fades out. Going forward leaves the alpha unchanged.
    if (reverse)
    {
      progress = 1.0F - progress;
      icon.backgroundView.setAlpha(progress);
    }

    // Linear blend: with startScale 0, endRect.mX 40 and progress 0.5, mX becomes 20. The scale
    // always starts from 1.
    icon.singleItemParams.mX = (startScale + progress * (endRect.mX - startScale));
    icon.singleItemParams.mY = (endScale + progress * (endRect.mY - endScale));
    icon.singleItemParams.mScale = (1.0f + progress * (endRect.mScale - 1.0f));
    icon.invalidate();
  }
}
