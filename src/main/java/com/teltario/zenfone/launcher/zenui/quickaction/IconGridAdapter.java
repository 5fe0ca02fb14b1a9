/*
 * Adapter that shows the activity's iconList in a grid, one inflated item view per drawable. It
 * reads the activity's list on every call and keeps no copy, so the activity's list is what the
 * grid shows.
 */
package com.teltario.zenfone.launcher.zenui.quickaction;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import com.teltario.zenfone.launcher.zenui.R;

final class IconGridAdapter extends BaseAdapter
{
  final QuickactionIconSelectActivity activity;

  IconGridAdapter(QuickactionIconSelectActivity paramQuickactionIconSelectActivity)
  {
    this.activity = paramQuickactionIconSelectActivity;
  }

  public final int getCount()
  {
    // The count comes straight from the activity's list, so a change to the list needs
    // notifyDataSetChanged before the grid reflects it.
    return this.activity.iconList.size();
  }

  public final Object getItem(int paramInt)
  {
    return this.activity.iconList.get(paramInt);
  }

  public final long getItemId(int paramInt)
  {
    // The position doubles as the id, so ids are not stable if the list is reordered.
    return paramInt;
  }

  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    // The activity's context must be an Activity, or this cast throws ClassCastException.
    LayoutInflater localLayoutInflater = ((Activity)this.activity.context).getLayoutInflater();
    // A new item view is inflated for each position, and the passed-in paramView is not used.
    View localView = localLayoutInflater.inflate(R.layout.quickaction_icon_select_item, null);
    ((ImageView)localView.findViewById(R.id.quickaction_theme_icon)).setImageDrawable((Drawable)this.activity.iconList.get(paramInt));
    return localView;
  }
}
