/*
 * Backs a grid of locally stored themes in one of two layouts, chosen at construction. In mode
 * 1001 each row is one theme with a check mark, whose state lives in checkedStates and flips
 * through toggleChecked. In any other mode each row packs three consecutive themes into top,
 * middle and bottom frames, and LocalThemeClickListener opens the detail screen for the one
 * tapped. Thumbnails load through the adapter's own ImageLoader, and cell sizes come from the
 * display metrics captured in the constructor.
 */
package com.jalmelio.launcher.manager.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalmelio.Imageloader.ImageCacheParams;
import com.jalmelio.Imageloader.ImageLoader;
import com.jalmelio.Imageloader.RecyclingImageView;
import com.jalmelio.launcher.manager.download.ViewHolder;
import com.jalmelio.launcher.manager.model.T_LocalThemeItem;

import java.util.ArrayList;
import java.util.List;
import com.teltario.zenfone.launcher.zenui.R;

public final class LocalThemeGridAdapter extends BaseAdapter {
    public boolean[] checkedStates;
    List items;
    Context context;
    private LayoutInflater inflater;
    private int mode;
    private DisplayMetrics metrics;
    private ViewHolder holder;
    private android.view.View.OnClickListener clickListener;
    public ImageLoader imageLoader;

    /**
     * The context must be an Activity because its window manager supplies the display metrics.
     * checkedStates is created only in mode 1001, with one false slot per item, so its length is
     * fixed to the list size at this point.
     */
    public LocalThemeGridAdapter(Context context1, List list, int i)
    {
        items = new ArrayList();
        context = null;
        mode = 0;
        holder = null;
        clickListener = new LocalThemeClickListener(this);
        context = context1;
        items = list;
        inflater = LayoutInflater.from(context);
        metrics = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        ImageCacheParams imagecacheparams = new ImageCacheParams();
        imagecacheparams.setMemoryCachePercent(0.125F);
        imageLoader = new ImageLoader(context);
        imageLoader.setCacheParams(imagecacheparams);
        mode = i;
        if(mode == 1001)
        {
            checkedStates = new boolean[list.size()];
            for(int j = 0; j < list.size(); j++)
                checkedStates[j] = false;

        }
    }

    /**
     * Outside mode 1001 only the redraw happens; in mode 1001, i must be below the length
     * checkedStates got at construction.
     */
    public final void toggleChecked(int i)
    {
        if(mode == 1001)
            checkedStates[i] = !checkedStates[i];
        notifyDataSetChanged();
    }

    /**
     * Neither setItems nor replaceItems calls notifyDataSetChanged or resizes checkedStates, so
     * callers refresh the view themselves, and in mode 1001 the new list must be no longer than
     * the first.
     */
    public final void setItems(List list)
    {
        items = list;
    }

    public final boolean[] getCheckedStates()
    {
        return checkedStates;
    }

    public final void replaceItems(List list)
    {
        items = list;
    }

    @Override
    public final int getCount()
    {
        int i;
        // In three-per-row mode the row count is size/3 rounded up: 7 themes give 7/3 + 1 = 3
        // rows, 6 give 2 and 0 give 0.
        if(mode == 1001)
        {
            i = items.size();
        } else
        {
            // Outside selection mode each row shows three themes
            try
            {
                if(items.size() % 3 == 0)
                {
                    i = items.size() / 3;
                } else
                {
                    i = items.size() / 3 + 1;
                }
            }
            catch(Exception exception)
            {
                // If the calculation throws, the count falls back to size/3 rounded down.
                exception.printStackTrace();
                return items.size() / 3;
            }
        }
        return i;
    }

    @Override
    public final Object getItem(int i)
    {
        return items.get(i);
    }

    @Override
    public final long getItemId(int i)
    {
        return (long)i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        // Sizes are set only when a row is inflated; a recycled row takes its holder from the tag
        // and keeps the sizes it already has.
        if(view == null)
        {
            view = LayoutInflater.from(context).inflate(R.layout.local_theme_grid_item, null);
            holder = new ViewHolder();
            holder.thumbnailView = (RecyclingImageView)view.findViewById(R.id.imgTheme);
            holder.checkView = (ImageView)view.findViewById(R.id.imgTheme_bg);
            holder.previewView = (RecyclingImageView)view.findViewById(R.id.imgTheme1);
            holder.arrowView = (ImageView)view.findViewById(R.id.imgTheme_bg1);
            holder.bannerView = (RecyclingImageView)view.findViewById(R.id.imgTheme2);
            holder.deleteView = (ImageView)view.findViewById(R.id.imgTheme_bg2);
            holder.topContainer = (FrameLayout)view.findViewById(R.id.frameLayoutTheme);
            holder.middleContainer = (FrameLayout)view.findViewById(R.id.frameLayoutTheme1);
            holder.bottomContainer = (FrameLayout)view.findViewById(R.id.frameLayoutTheme2);
            holder.itemLayout = (RelativeLayout)view.findViewById(R.id.jalmelio_detail_display);
            int width = metrics.widthPixels;
            int i1;
            // The thumbnail width takes off a margin that depends on the screen width: 1080 px
            // gives (1080 - 100) / 3 = 326, and 720 px falls in the middle band, giving (720 - 80)
            // / 3 = 213.
            if(width > 1000)
            {
                i1 = (width - 100) / 3;
            } else
            if(width > 540 && width < 730)
            {
                i1 = (width - 80) / 3;
            } else
            {
                i1 = (width - 40) / 3;
            }
            // The thumbnail height is 1.6 times a third of (width - 20), so 1080 px gives
            // (int)(1060 * 1.6 / 3) = 565. Each frame is a third of (width - 10) and 1.7 times as
            // tall: 356 wide and (int)(356 * 1.7) = 605 tall.
            int l1 = (int)(((double)(width - 20) * 1.6D) / 3D);
            width -= 10;
            int cell = width / 3;
            ViewGroup.LayoutParams layoutparams = holder.thumbnailView.getLayoutParams();
            layoutparams.width = i1;
            layoutparams.height = l1;
            layoutparams = holder.topContainer.getLayoutParams();
            layoutparams.width = cell;
            layoutparams.height = (int)((double)cell * 1.7D);
            layoutparams = holder.previewView.getLayoutParams();
            layoutparams.width = i1;
            layoutparams.height = l1;
            layoutparams = holder.middleContainer.getLayoutParams();
            layoutparams.width = cell;
            layoutparams.height = (int)((double)cell * 1.7D);
            layoutparams = holder.bannerView.getLayoutParams();
            layoutparams.width = i1;
            layoutparams.height = l1;
            layoutparams = holder.bottomContainer.getLayoutParams();
            layoutparams.width = cell;
            layoutparams.height = (int)((double)cell * 1.7D);
            view.setTag(holder);
        } else
        {
            holder = (ViewHolder)view.getTag();
        }
        // Selection mode hides the middle and bottom frames with GONE (8), so row i shows only
        // item i. The check overlay is VISIBLE (0) when checked and INVISIBLE (4), keeping its
        // space, when not; no click listener is set in this mode.
        if(mode == 1001)
        {
            holder.middleContainer.setVisibility(8);
            holder.bottomContainer.setVisibility(8);
            new T_LocalThemeItem();
            T_LocalThemeItem item = (T_LocalThemeItem)items.get(i);
            if(item != null)
            {
                // An item whose description equals this literal loads by name with loader type 2;
                // any other item loads by category id with type 3.
                if("havenointall".equals(item.getDescription()))
                    imageLoader.loadImage(item.getName(), holder.thumbnailView, 2);
                else
                    imageLoader.loadImage(item.getCateId(), holder.thumbnailView, 3);
                if(checkedStates[i])
                    holder.checkView.setVisibility(0);
                else
                    holder.checkView.setVisibility(4);
            }
        } else
        {
            // Row i covers items i*3, i*3+1 and i*3+2, so row 2 shows items 6, 7 and 8. getCount's
            // rounding keeps the first slot in range, and the later slots are bounds-checked.
            T_LocalThemeItem item = (T_LocalThemeItem)items.get(i * 3);
            if(item != null)
            {
                if("havenointall".equals(item.getDescription()))
                    imageLoader.loadImage(item.getName(), holder.thumbnailView, 2);
                else
                    imageLoader.loadImage(item.getCateId(), holder.thumbnailView, 3);
                holder.thumbnailView.setOnClickListener(clickListener);
                // The tag carries the absolute item index as a string, which
                // LocalThemeClickListener parses back to find the theme.
                holder.thumbnailView.setTag((new StringBuilder()).append(i * 3).toString());
            }
            if(i * 3 + 1 < items.size())
            {
                T_LocalThemeItem middleItem = (T_LocalThemeItem)items.get(i * 3 + 1);
                holder.middleContainer.setVisibility(0);
                if(middleItem != null)
                {
                    if("havenointall".equals(middleItem.getDescription()))
                        imageLoader.loadImage(middleItem.getName(), holder.previewView, 2);
                    else
                        imageLoader.loadImage(middleItem.getCateId(), holder.previewView, 3);
                    holder.previewView.setOnClickListener(clickListener);
                    holder.previewView.setTag((new StringBuilder()).append(i * 3 + 1).toString());
                }
            } else
            {
                // A frame past the end of the list is made INVISIBLE rather than GONE, so the last
                // row keeps its spacing and stays aligned with the rows above.
                holder.middleContainer.setVisibility(4);
            }
            if(i * 3 + 2 < items.size())
            {
                holder.bottomContainer.setVisibility(0);
                T_LocalThemeItem t_localthemeitem = (T_LocalThemeItem)items.get(i * 3 + 2);
                if(t_localthemeitem != null)
                {
                    if("havenointall".equals(t_localthemeitem.getDescription()))
                        imageLoader.loadImage(t_localthemeitem.getName(), holder.bannerView, 2);
                    else
                        imageLoader.loadImage(t_localthemeitem.getCateId(), holder.bannerView, 3);
                    holder.bannerView.setOnClickListener(clickListener);
                    holder.bannerView.setTag((new StringBuilder()).append(i * 3 + 2).toString());
                }
            } else
            {
                holder.bottomContainer.setVisibility(4);
            }
        }
        return view;
    }
}
