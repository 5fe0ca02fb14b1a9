/*
 * Shows the PageEntry list from getFirstList() as rows, each with entry.url as its title and up to
 * three previews. Preview sizes are computed once per inflated row from the screen width measured
 * in the constructor. Each bind clears the three images, loads each item's tag as a URL through
 * one shared ImageLoader, and attaches new click listeners. The listeners are
 * DigestItemClickListener for the container and the First, Second and Third listeners, which
 * receive the entry's item list.
 */
package com.jalmelio.launcher.manager.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalmelio.Imageloader.ImageCacheParams;
import com.jalmelio.Imageloader.ImageLoader;
import com.jalmelio.Imageloader.RecyclingImageView;
import com.jalmelio.launcher.R;
import com.jalmelio.launcher.manager.beans.PageEntry;
import com.jalmelio.launcher.manager.beans.T_DigPageListPageInfo;
import com.jalmelio.launcher.manager.beans.T_ThemeItemInfo;

import java.util.List;

/**
 * 新首页的专题页面，数据展示Adapter
 *
 */
public final class DigestListAdapter extends BaseAdapter {
    /**
     * Reassigned on every getView call to the holder of the row being bound.
     */
    private DigestHolder holder;

    public ImageLoader imageLoader;

    /**
     * Read directly by the click listeners in this package.
     */
    Context context;

    /**
     * May be null, in which case getCount reports 0 rows.
     */
    private List pageEntries;

    private DisplayMetrics metrics;

    public DigestListAdapter(T_DigPageListPageInfo moPageInfo, Context context) {
        super();
        this.context = context;
        this.pageEntries = moPageInfo.getFirstList();

        metrics = new DisplayMetrics();

        // The context must be an Activity; the screen metrics are read once here.
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        display.getMetrics(metrics);

        ImageCacheParams params = new ImageCacheParams();
        params.setMemCacheSizePercent(0.125f);

        imageLoader = new ImageLoader(context);
        imageLoader.addImageCache(params);
    }

    @Override
    public final int getCount() {
        if (pageEntries != null) {
            return pageEntries.size();
        }
        return 0;
    }

    @Override
    public final Object getItem(int position) {
        return pageEntries.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        final PageEntry entry = (PageEntry) pageEntries.get(position);

        final List item = entry.items;

        if (convertView == null) {

            holder = new DigestHolder(DigestListAdapter.this);
            convertView = LayoutInflater.from(context).inflate(R.layout.fill_layout, null);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.image1 = (RecyclingImageView) convertView.findViewById(R.id.pic1);
            holder.image2 = (RecyclingImageView) convertView.findViewById(R.id.pic2);
            holder.image3 = (RecyclingImageView) convertView.findViewById(R.id.pic3);
            holder.container = (LinearLayout) convertView.findViewById(R.id.container);
            holder.frame3 = (FrameLayout) convertView.findViewById(R.id.pic1Frame);
            holder.frame2 = (FrameLayout) convertView.findViewById(R.id.pic2Frame);
            // Frames are found in reverse order, frame3 as pic1Frame and frame1 as pic3Frame. All
            // three get the same size, so the swap does not change the layout.
            holder.frame1 = (FrameLayout) convertView.findViewById(R.id.pic3Frame);

            final int width = metrics.widthPixels;

            int h = 0;
            int p = 0;

            // Each preview takes about a third of the screen width
            if (width <= 540)

            {
                // Screens up to 320 pixels: image width h = (w - 50) / 3 and frame width p = (w -
                // 20) / 3. Screens from 321 to 540 pixels use w - 70 for h. For w = 480: h = 136
                // and p = 153.
                if (width <= 320) {
                    h = width - 50;
                    p = width - 20;
                    h = h / 3;
                    p = p / 3;
                } else {
                    h = width - 70;
                    p = width - 20;
                    h = h / 3;
                    p = p / 3;
                }

                ViewGroup.LayoutParams lp1 = holder.image1
                        .getLayoutParams();
                lp1.width = h;
                // The height is h × 1.68 truncated. For h = 136, that is 228.
                lp1.height = (int) (h * 1.68);
                ViewGroup.LayoutParams lp2 = holder.image2
                        .getLayoutParams();
                lp2.width = h;
                lp2.height = (int) (h * 1.68);
                ViewGroup.LayoutParams lp3 = holder.image3
                        .getLayoutParams();
                lp3.width = h;
                lp3.height = (int) (h * 1.68);

                ViewGroup.LayoutParams lp1new = holder.frame3
                        .getLayoutParams();
                lp1new.width = p;
                // The frame height is h × 1.78 truncated, slightly taller than the image. For h =
                // 136, that is 242.
                lp1new.height = (int) (h * 1.78);
                ViewGroup.LayoutParams lp2new = holder.frame2
                        .getLayoutParams();
                lp2new.width = p;
                lp2new.height = (int) (h * 1.78);

                ViewGroup.LayoutParams lp3new = holder.frame1
                        .getLayoutParams();
                lp3new.width = p;
                lp3new.height = (int) (h * 1.78);
            } else {
                // Screens wider than 540 pixels use w - 80 for h. For w = 1080: h = 333 and p =
                // 353, giving images of 333 × 559 and frames of 353 × 592.
                h = width - 80;
                p = width - 20;

                h = h / 3;
                p = p / 3;
                ViewGroup.LayoutParams lp1 = holder.image1
                        .getLayoutParams();
                lp1.width = h;
                lp1.height = (int) (h * 1.68);
                ViewGroup.LayoutParams lp2 = holder.image2
                        .getLayoutParams();
                lp2.width = h;
                lp2.height = (int) (h * 1.68);
                ViewGroup.LayoutParams lp3 = holder.image3
                        .getLayoutParams();
                lp3.width = h;
                lp3.height = (int) (h * 1.68);

                ViewGroup.LayoutParams lp1new = holder.frame3
                        .getLayoutParams();
                lp1new.width = p;
                lp1new.height = (int) (h * 1.78);
                ViewGroup.LayoutParams lp2new = holder.frame2
                        .getLayoutParams();
                lp2new.width = p;
                lp2new.height = (int) (h * 1.78);

                ViewGroup.LayoutParams lp3new = holder.frame1
                        .getLayoutParams();
                lp3new.width = p;
                lp3new.height = (int) (h * 1.78);
            }

            convertView.setTag(holder);
        } else {
            // Recycled rows keep the sizes computed when they were inflated.
            holder = (DigestHolder) convertView.getTag();
        }

        // Listeners are recreated on every bind, so a recycled row acts on the entry now shown
        // rather than the one it first held.
        holder.container.setOnClickListener(new DigestItemClickListener(DigestListAdapter.this,
                entry));
        holder.image1.setOnClickListener(new FirstThemeClickListener(DigestListAdapter.this, item));
        holder.image2
                .setOnClickListener(new SecondThemeClickListener(DigestListAdapter.this, item));
        holder.image3.setOnClickListener(new ThirdThemeClickListener(DigestListAdapter.this, item));
        holder.title.setText(entry.url);
        // Clearing the images stops a recycled row from showing its old previews while the new
        // ones load, or in slots that have no item.
        holder.image1.setImageDrawable(null);
        holder.image2.setImageDrawable(null);
        holder.image3.setImageDrawable(null);

        try {
            // Logs the entry's item list before loading.
            Log.i("jalmelio", "" + item);
            // Each preview loads its item's tag as an HTTP URL (loadType 0). If there are fewer
            // than three items, the exception is caught here and the remaining previews stay
            // empty for this row.
            holder.image1.loadImage(((T_ThemeItemInfo) item.get(0)).getTag(), imageLoader, 0);
            holder.image2.loadImage(((T_ThemeItemInfo) item.get(1)).getTag(), imageLoader, 0);
            holder.image3.loadImage(((T_ThemeItemInfo) item.get(2)).getTag(), imageLoader, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }
}
