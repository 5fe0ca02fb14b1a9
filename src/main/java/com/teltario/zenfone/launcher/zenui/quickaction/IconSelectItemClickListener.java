/*
 * Item-click handler for the icon grid that looks up the tapped position in the activity's
 * iconList and passes that drawable to access$3100.
 */
package com.teltario.zenfone.launcher.zenui.quickaction;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;

final class IconSelectItemClickListener
  implements AdapterView.OnItemClickListener
{
  final QuickactionIconSelectActivity activity;

  IconSelectItemClickListener(QuickactionIconSelectActivity paramQuickactionIconSelectActivity)
  {
    this.activity = paramQuickactionIconSelectActivity;
  }

  public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // The position indexes the same list the IconGridAdapter displays, so the two stay aligned.
    QuickactionIconSelectActivity.access$3100(this.activity, (Drawable)this.activity.iconList.get(paramInt));
  }
}
