/*
 * Backs a list of six fixed add-menu rows, each pairing a label, an icon and a number in a
 * LabelIconEntry built in the constructor. getView inflates rows once and reuses them through an
 * AppViewHolder stored in the view's tag. It then fills in the entry's label and left icon. The
 * final row gets a different background from the rest.
 */
package com.teltario.zenfone.launcher.zenui;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public final class FolderItemAdapter extends BaseAdapter
{
  private final LayoutInflater inflater;
  /**
   * Raw list of LabelIconEntry objects; it is public, so code outside the adapter can change the
   * rows, and getCount follows its size.
   */
  public ArrayList items = new ArrayList();

  public FolderItemAdapter(Launcher paramLauncher)
  {
    this.inflater = ((LayoutInflater)paramLauncher.getSystemService("layout_inflater"));
    Resources localResources = paramLauncher.getResources();
    // The last argument is each entry's number, and list order is not numeric order: the entry
    // with 5 sits at position 4 and the entry with 4 at position 5.
    this.items.add(new LabelIconEntry(this, localResources, R.string.group_widgets, R.drawable.add_dialog_icon_widgets, 0));
    this.items.add(new LabelIconEntry(this, localResources, R.string.group_add_shortcuts, R.drawable.add_dialog_icon_add_shortcuts, 1));
    this.items.add(new LabelIconEntry(this, localResources, R.string.aiJalmeLio_menu_new_folder,
        android.support.v7.appcompat.R.drawable.abc_scrubber_control_to_pressed_mtrl_005, 2));
    this.items.add(new LabelIconEntry(this, localResources, R.string.t_market_jalmelio_manager_app_name, R.drawable.add_dialog_icon_theme_manager, 3));
    this.items.add(new LabelIconEntry(this, localResources, R.string.group_shortcuts, R.drawable.add_dialog_icon_shortcuts, 5));
    this.items.add(new LabelIconEntry(this, localResources, R.string.share_desk,
        android.support.v7.appcompat.R.drawable.abc_scrubber_track_mtrl_alpha, 4));
  }

  public final int getCount()
  {
    return this.items.size();
  }

  public final Object getItem(int paramInt)
  {
    return this.items.get(paramInt);
  }

  public final long getItemId(int paramInt)
  {
    // The id is the position, not the entry's number, so for the last two rows the id and the
    // number differ.
    return paramInt;
  }

  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    LabelIconEntry localLabelIconEntry = (LabelIconEntry)getItem(paramInt);
    AppViewHolder localAppViewHolder;
    // A new row is inflated only when there is no view to recycle; the holder caches the title and
    // background lookups for later reuse.
    if (paramView == null)
    {
      paramView = this.inflater.inflate(R.layout.add_dialog_item, paramViewGroup, false);
      localAppViewHolder = new AppViewHolder(this);
      localAppViewHolder.title = ((TextView)paramView.findViewById(R.id.add_list_item_tv));
      localAppViewHolder.content = ((LinearLayout)paramView.findViewById(R.id.add_list_item_bg));
      paramView.setTag(localAppViewHolder);
    }
    else
    {
      localAppViewHolder = (AppViewHolder)paramView.getTag();
    }
    // the last row gets its own background
    if (paramInt == -1 + getCount())
      localAppViewHolder.content.setBackgroundResource(android.support.v7.appcompat.R.drawable.notification_bg_normal_pressed);
    else
      localAppViewHolder.content.setBackgroundResource(android.support.v7.appcompat.R.drawable.notification_bg_normal);
    // Both background branches run on every call because a recycled row may still carry the
    // last-row background; with six items, only position 5 gets it.
    localAppViewHolder.title.setText(localLabelIconEntry.label);
    // The icon is placed to the left of the title at its intrinsic size.
    localAppViewHolder.title.setCompoundDrawablesWithIntrinsicBounds(localLabelIconEntry.icon, null, null, null);
    return paramView;
  }
}
