/*
 * Calls requestLayout on its view for each animation update, so the view is measured and laid out
 * again as the animated values change.
 */
package com.teltario.zenfone.launcher.zenui;

import android.animation.ValueAnimator;
import android.view.View;

final class LayoutRequestListener
  implements ValueAnimator.AnimatorUpdateListener
{
  final PagedViewCellLayout layout;
  private final View view;
  
  LayoutRequestListener(PagedViewCellLayout paramPagedViewCellLayout, View paramView)
  {
    this.layout = paramPagedViewCellLayout;
    this.view = paramView;
  }
  
  public final void onAnimationUpdate(ValueAnimator paramValueAnimator)
  {
    this.view.requestLayout();
  }
}
