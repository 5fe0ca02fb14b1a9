/*
 * Hooks a view implements to learn when a reorder animation starts and ends;
 * LauncherAnimatorListener calls onReorderEnd with false.
 */
package com.teltario.zenfone.launcher.zenui;

import android.animation.Animator;

abstract interface ReorderAnimationCallback
{
  public abstract void onReorderEnd(Animator paramAnimator, boolean paramBoolean);
  
  public abstract boolean onReorderStart(Animator paramAnimator, boolean paramBoolean);
}
