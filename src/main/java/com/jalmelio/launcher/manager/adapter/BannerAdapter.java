/*
 * Backs an endless banner list. It reports Integer.MAX_VALUE rows and maps each position onto the
 * item list by modulo, so scrolling wraps around. Each row is one RecyclingImageView sized from
 * the screen width, whose item URL is loaded through the adapter's own ImageLoader with a
 * memory-cache fraction of 0.125.
 */
package com.jalmelio.launcher.manager.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;

import com.google.android.gms.R;
import com.jalmelio.Imageloader.ImageCacheParams;
import com.jalmelio.Imageloader.ImageLoader;
import com.jalmelio.Imageloader.RecyclingImageView;
import com.jalmelio.launcher.manager.beans.ThemeItemWrapper;

import java.util.List;

public final class BannerAdapter extends BaseAdapter {
    private Context context;

    private LayoutInflater inflater;

    private ImageLoader imageLoader;

    List items;

    /**
     * Reassigned on every getView call to the holder of the row being bound.
     */
    private BannerHolder holder;

    public BannerAdapter(Context context, List list) {
        super();
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        items = list;

        ImageCacheParams params = new ImageCacheParams();
        params.setMemCacheSizePercent(0.125f);

        imageLoader = new ImageLoader(context);
        imageLoader.addImageCache(params);

    }

    @Override
    public final int getCount() {
        // The item list must be non-empty: with size 0, the modulo in getView throws
        // ArithmeticException.
        return Integer.MAX_VALUE;
    }

    @Override
    public final Object getItem(int position) {
        // Returns the position itself, not the item at it.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {

            // Runs only when a new row is inflated. Recycled rows reuse the sizing below through
            // their tag.
            holder = new BannerHolder(BannerAdapter.this);
            convertView = inflater.inflate(R.string.store_picture_message, null);

            holder.image = (RecyclingImageView) convertView
                    .findViewById(android.support.v7.appcompat.R.dimen.disabled_alpha_material_dark);
            holder.image.setDefaultImage(R.drawable.returnglowbutton_jp_online, imageLoader);

            ViewGroup.LayoutParams para = holder.image.getLayoutParams();

            // 得到屏幕的宽高
            WindowManager wm = ((Activity) context).getWindowManager();

            Display display = wm.getDefaultDisplay();

            // Width bands: up to 480 pixels loses 40, 481 to 700 loses 50, 701 to 1000 loses 60,
            // and wider loses 80. For a 720 pixel screen, the width is 660 and the height 330.
            if (display.getWidth() <= 480) {
                para.width = display.getWidth() - 40;
            } else if (display.getWidth() > 700 && display.getWidth() <= 1000) {
                para.width = display.getWidth() - 60;
            } else if (display.getWidth() > 480 && display.getWidth() <= 700) {
                para.width = display.getWidth() - 50;
            } else {
                para.width = display.getWidth() - 80;
            }
            para.height = 1 * para.width / 2;

            convertView.setTag(holder);
        } else {
            holder = (BannerHolder) convertView.getTag();
        }
        // For example, with 3 items, position 7 shows item 1.
        final ThemeItemWrapper item = (ThemeItemWrapper) items.get(position % items.size());

        // loadType 0 makes the task download item.url as an HTTP URL.
        holder.image.loadImage(item.url, imageLoader, 0);
        return convertView;
    }

}
