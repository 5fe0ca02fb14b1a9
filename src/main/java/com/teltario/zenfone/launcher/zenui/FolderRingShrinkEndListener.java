/*
 * When the shrink animation ends, removes the ring from its layout and shows the icon background
 * again (visibility 0, VISIBLE). It then clears the pending end action and runs it once.
 */
package com.teltario.zenfone.launcher.zenui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class FolderRingShrinkEndListener extends AnimatorListenerAdapter
{
  final FolderRingAnimator ring;

  FolderRingShrinkEndListener(FolderRingAnimator ring)
  {
    this.ring = ring;
  }

  public final void onAnimationEnd(Animator animation)
  {
      if (ring.layout != null)
    	  ring.layout.clearFolderRing(ring);
      if (ring.icon != null)
      {
    	  ring.icon.backgroundView.setVisibility(0);
      }
      if (ring.endAction != null)
      {
    	  Runnable action = ring.endAction;
    	  ring.endAction = null;
    	  action.run();
      }
  }
}
