/*
 * Supplies the rows of a list of app entries, each with an icon, a background frame and a title,
 * all sized from the display width. setItems swaps the backing list and triggers a redraw, and
 * getView reads T_AppPageInfo entries from that list by position. Icons go through the shared
 * ImageLoader: the view is registered against its URL, a memory-cache hit is shown at once, and
 * otherwise a download starts while a placeholder picked from the loader's display mode fills the
 * slot. The imageLoader field must be assigned by the caller before any row is drawn.
 */
package com.jalmelio.launcher.manager.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmelio.launcher.manager.beans.T_AppPageInfo;
import com.jalmelio.launcher.manager.download.ImageLoader;
import com.jalmelio.launcher.manager.download.ViewHolder;
import com.jalmelio.launcher.manager.theme.ThemeApplyUtil;

import java.util.ArrayList;
import com.teltario.zenfone.launcher.zenui.R;

public final class AppPageAdapter extends BaseAdapter {
    public ImageLoader imageLoader;
    private String imageUrl;
    private ViewHolder holder;
    ArrayList items;
    private Context context;

    /**
     * Stores the list by reference and calls notifyDataSetChanged so the attached view asks
     * getCount and getView again.
     */
    public final void setItems(ArrayList arraylist) {
        items = arraylist;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        // items has no default value, so setItems must run before the adapter is attached.
        return items.size();
    }

    @Override
    public final Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public final long getItemId(int i) {
        return (long) i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        context = viewgroup.getContext();
        view = LayoutInflater.from(context).inflate(R.layout.hot_app_item, null);
        holder = new ViewHolder();
        holder.iconView = (ImageView) view.findViewById(R.id.app_logo);
        ImageView imageview = (ImageView) view.findViewById(R.id.app_logo_bg);
        TextView textview = (TextView) view.findViewById(R.id.app_name);
        // The icon side is 15.625% of the display width: a 720 px display gives (int)(720 *
        // 0.15625) = 112 px square for the icon and its background, and the title is held to the
        // same width.
        int j = (int) ((float) ThemeApplyUtil.getDisplay(context).getWidth() * 0.15625F);
        ViewGroup.LayoutParams layoutparams = holder.iconView.getLayoutParams();
        layoutparams.width = j;
        layoutparams.height = j;
        holder.iconView.setLayoutParams(layoutparams);
        layoutparams = imageview.getLayoutParams();
        layoutparams.width = j;
        layoutparams.height = j;
        imageview.setLayoutParams(layoutparams);
        layoutparams = textview.getLayoutParams();
        layoutparams.width = j;
        textview.setLayoutParams(layoutparams);
        items.get(i);
        imageUrl = ((T_AppPageInfo) items.get(i)).getIconUrl().toString();
        ImageLoader loader = imageLoader;
        String s = imageUrl;
        Activity activity = (Activity) context;
        ImageView imageview1 = holder.iconView;
        // Placeholder image depends on the loader's display mode
        if (loader.displayMode == 1)
            loader.resId = R.drawable.hot_app_icon_placeholder;
        else
        if (loader.displayMode == 2)
            loader.resId = R.drawable.hot_app_icon_placeholder;
        else
        if (loader.displayMode == 3)
            loader.resId = R.drawable.hot_app_icon_placeholder_mode3;
        else
        if (loader.displayMode == 4)
            loader.resId = R.drawable.hot_app_icon_placeholder_mode4;
        else
        if (loader.displayMode == 5)
            loader.resId = R.drawable.hot_app_icon_placeholder_mode5;
        else
        if (loader.displayMode == 6)
            loader.resId = R.drawable.hot_app_icon_placeholder;
        else
            loader.resId = R.drawable.hot_app_icon_placeholder_default;
        // Records in the loader's viewUrls table which URL this icon view should now show, before
        // the cache lookup or the download starts.
        loader.viewUrls.put(imageview1, s);
        Bitmap bitmap = loader.memoryCache.get(s);
        // A cached bitmap is stretched with FIT_XY to fill the square. On a miss, displayImage
        // starts the load; modes 1 to 6 show the resId placeholder centred with FIT_CENTER, and
        // any other mode leaves the view empty even though resId was set.
        if (bitmap != null) {
            imageview1.setImageBitmap(bitmap);
            imageview1.setScaleType(ImageView.ScaleType.FIT_XY);
        } else {
            loader.displayImage(s, imageview1);
            if (loader.displayMode == 1 || loader.displayMode == 2 || loader.displayMode == 3 || loader.displayMode == 4 || loader.displayMode == 5 || loader.displayMode == 6) {
                Bitmap placeholder = loader.decodeResource(loader.resId);
                imageview1.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageview1.setImageDrawable(new BitmapDrawable(placeholder));
            } else {
                imageview1.setImageDrawable(null);
            }
        }
        // The title is read from the same entry as the icon URL, so each row's name and icon come
        // from one item.
        textview.setText(((T_AppPageInfo) items.get(i)).getTitle().toString());
        return view;
    }
}
