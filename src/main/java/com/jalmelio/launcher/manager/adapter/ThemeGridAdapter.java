/*
 * Fills the online theme grid from the items list that BaseThemeAdapter holds, one T_ThemeItemInfo
 * per cell. Each entry's type picks one of four cell variants, which decides whether the overlay
 * shows a badge and a "more" or "daily update" caption. Thumbnails load through the adapter's own
 * ImageLoader, keyed by the item's tag. Tapping an image passes its position to
 * ThemeItemClickListener, which opens the detail screen.
 */
package com.jalmelio.launcher.manager.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalmelio.Imageloader.ImageCacheParams;
import com.jalmelio.Imageloader.ImageLoader;
import com.jalmelio.Imageloader.RecyclingImageView;
import com.jalmelio.launcher.manager.beans.T_ThemeItemInfo;
import com.teltario.zenfone.launcher.zenui.R;

public final class ThemeGridAdapter extends BaseThemeAdapter {
    Context context;
    private int screenWidth;
    private int columnWidth;
    private DisplayMetrics metrics;
    private ThemeViewHolder holder;
    public ImageLoader imageLoader;
    boolean loading;

    public ThemeGridAdapter(Context context1)
    {
        holder = null;
        loading = false;
        context = context1;
        ImageCacheParams imagecacheparams = new ImageCacheParams();
        metrics = new DisplayMetrics();
        ((Activity)context1).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        imagecacheparams.setMemoryCachePercent(0.125F);
        imageLoader = new ImageLoader(context1);
        imageLoader.setCacheParams(imagecacheparams);
        screenWidth = metrics.widthPixels;
        // Three columns with spacing between them
        columnWidth = (screenWidth - 5 * 4) / 3;
    }

    /**
     * Item types run from 0 to 3, matching getViewTypeCount, so the list recycles views only
     * between cells of the same variant.
     */
    @Override
    public final int getItemViewType(int index)
    {
        T_ThemeItemInfo item;
        if(items == null || items.size() <= 0 || index >= items.size())
            item = null;
        else
            item = (T_ThemeItemInfo)items.get(index);
        return item.getType();
    }

    @Override
    public final int getViewTypeCount()
    {
        return 4;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        T_ThemeItemInfo item;
        if(items == null || items.size() <= 0 || i >= items.size())
            item = null;
        else
            item = (T_ThemeItemInfo)items.get(i);
        if(view != null)
        {
            holder = (ThemeViewHolder)view.getTag();
        } else
        {
            view = LayoutInflater.from(context).inflate(R.layout.theme_grid_item, null);
            holder = new ThemeViewHolder();
            holder.image = (RecyclingImageView)view.findViewById(R.id.imgTheme);
            holder.badge = (ImageView)view.findViewById(R.id.t_newicon);
            holder.container = (RelativeLayout)view.findViewById(R.id.jalmelio_detail_display);
            holder.overlay = (RelativeLayout)view.findViewById(R.id.t_textmore);
            holder.title = (TextView)view.findViewById(R.id.t_everythemetitle);
            // Screens up to 480 px wide add small side padding and use a height ratio of 1.63;
            // wider screens use 1.58. For example, a 480 px screen gives 153 * 1.63, which is 249,
            // and a 1080 px screen gives (int)(353 * 1.58) = 557.
            if(screenWidth <= 480)
            {
                ViewGroup.LayoutParams layoutparams = holder.image.getLayoutParams();
                holder.container.setPadding(6, 1, 6, 1);
                layoutparams.width = columnWidth;
                layoutparams.height = (int)((double)columnWidth * 1.63D);
            } else
            {
                ViewGroup.LayoutParams layoutparams = holder.image.getLayoutParams();
                layoutparams.width = columnWidth;
                layoutparams.height = (int)((double)columnWidth * 1.58D);
            }
            view.setTag(holder);
        }
        // A fresh listener is attached on every bind, so a recycled view always opens the item at
        // its current position.
        holder.image.setOnClickListener(new ThemeItemClickListener(this, i));
        // Type 0 removes the overlay and type 2 hides it but keeps its space. Type 1 shows the
        // "more" caption without the badge, and type 3 shows the badge with the daily-update
        // caption.
        switch(item.getType())
        {
        case 0:
            holder.overlay.setVisibility(8);
            break;
        case 1:
            holder.badge.setVisibility(8);
            holder.title.setText(context.getString(R.string.t_digmore));
            holder.overlay.setVisibility(0);
            break;
        case 2:
            holder.overlay.setVisibility(4);
            break;
        case 3:
            holder.badge.setVisibility(0);
            holder.title.setText(context.getString(R.string.t_dailyupdate));
            holder.overlay.setVisibility(0);
            break;
        default:
            break;
        }
        if(item != null)
            holder.image.bindImage(item.getTag(), imageLoader, 0);
        return view;
    }
}
