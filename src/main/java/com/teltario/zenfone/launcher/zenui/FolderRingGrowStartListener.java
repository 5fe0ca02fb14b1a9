/*
 * Hides the folder icon's background (visibility 4, INVISIBLE) as soon as the grow animation
 * starts. A null icon is skipped.
 */
package com.teltario.zenfone.launcher.zenui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class FolderRingGrowStartListener extends AnimatorListenerAdapter
{
  final FolderRingAnimator ring;

  FolderRingGrowStartListener(FolderRingAnimator ring)
  {
    this.ring = ring;
  }

  public final void onAnimationStart(Animator animation)
  {
      if (ring.icon != null)
      {
    	  ring.icon.backgroundView.setVisibility(4);
      }
  }
}
