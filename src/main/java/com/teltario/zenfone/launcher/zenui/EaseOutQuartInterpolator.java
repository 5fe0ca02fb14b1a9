/*
 * Computes the easing curve 1 + (t-1)^5: 0 maps to 0, 1 maps to 1, and t=0.5 gives 0.96875.
 */
package com.teltario.zenfone.launcher.zenui;

import android.view.animation.Interpolator;

final class EaseOutQuartInterpolator
  implements Interpolator
{
  public EaseOutQuartInterpolator() {}
  
  public final float getInterpolation(float paramFloat)
  {
    paramFloat -= 1.0F;
    return paramFloat * (paramFloat * paramFloat * paramFloat * paramFloat) + 1.0F;
  }
}
