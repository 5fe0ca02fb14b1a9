/*
 * Maps OpenTheme's from value to an openTheme code, 1 to 3, 2 to 4 and 3 to 5. It then always
 * finishes the activity, even for an unknown from value.
 */
package com.teltario.zenfone.launcher.zenui;

import android.view.View;

import com.teltario.zenfone.launcher.zenui.main.common.DensityUtils;

final class ThemeOpenClickListener2
  implements View.OnClickListener
{
  final OpenTheme theme;
  
  ThemeOpenClickListener2(OpenTheme paramOpenTheme)
  {
    this.theme = paramOpenTheme;
  }
  
  public final void onClick(View paramView)
  {
    switch (this.theme.from)
    {
    case 1:
      DensityUtils.openTheme(this.theme, 3);
      break;
    case 2:
      DensityUtils.openTheme(this.theme, 4);
      break;
    case 3:
      DensityUtils.openTheme(this.theme, 5);
      break;
    default:
      break;
    }
    this.theme.finish();
  }
}
