/*
 * Shows apps grouped under letters: each group becomes a 4-column LetterSortGridLayout that holds
 * a letter tile followed by one view per app. bindItem builds the app views and keeps them in the
 * static viewCache, keyed by ItemBean and shared by every instance. The first getView call made
 * while the cache is empty builds views for all groups at once. setSelectedItems has to run before
 * those views are built for folderadd check states to be set. Item clicks are handed to the
 * context.
 */
package com.teltario.zenfone.launcher.zenui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltario.zenfone.launcher.zenui.AppInfo;
import com.teltario.zenfone.launcher.zenui.BitmapIconWrapper;
import com.teltario.zenfone.launcher.zenui.IconCache;
import com.teltario.zenfone.launcher.zenui.LauncherApplication;
import com.teltario.zenfone.launcher.zenui.ShortcutInfo;
import com.teltario.zenfone.launcher.zenui.bean.ItemBean;
import com.teltario.zenfone.launcher.zenui.bean.GroupInfoBean;
import com.teltario.zenfone.launcher.zenui.device.LauncherPrefs;
import com.teltario.zenfone.launcher.zenui.letter.sort.view.LetterAppSorter;
import com.teltario.zenfone.launcher.zenui.letter.sort.view.LetterSortGridLayout;
import com.teltario.zenfone.launcher.zenui.letter.sort.view.LetterSortTextView;
import com.google.android.gms.R;

import java.util.HashMap;
import java.util.List;
import java.util.Random;

public final class LetterGridAdapter extends BaseAdapter {
    /**
     * Static map from ItemBean to its built item view, shared by all instances and never cleared
     * in this class.
     */
    public static HashMap viewCache = new HashMap();
    private Context context;
    private LayoutInflater inflater;
    private List groups;
    private ShortcutInfo currentItem = null;
    private String mode;
    private IconCache iconCache;
    private Random random;
    /**
     * Background drawables for the letter tile; getView picks one at random on each call.
     */
    private int[] iconIds = {
            R.drawable.common_google_signin_btn_icon_dark_disabled,
            R.drawable.common_google_signin_btn_icon_dark_focused,
            R.drawable.common_google_signin_btn_icon_dark_normal,
            R.drawable.common_google_signin_btn_icon_dark_pressed,
            R.drawable.common_google_signin_btn_icon_light
    };
    /**
     * List checked through LetterAppSorter.containsString in folderadd mode; null until
     * setSelectedItems runs.
     */
    private List selectedItems;

    public LetterGridAdapter(Context context, List groups, String mode) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.groups = groups;
        this.mode = mode;

        this.iconCache = ((LauncherApplication) context.getApplicationContext()).getIconCache();
        random = new Random();
    }

    /**
     * Inflates one app tile and gives it the shortcut's icon and title. Tags it with the component
     * key, sets the check box by mode and stores it in viewCache. currentItem is replaced only
     * when themeItem is an AppInfo; otherwise the shortcut from the previous call is used.
     */
    private void bindItem(ItemBean itemBean) {
        View item = inflater.inflate(R.layout.letter_sort_app_item, null);

        if (itemBean.themeItem instanceof AppInfo) {
            AppInfo appInfo = (AppInfo)itemBean.themeItem;
            currentItem = appInfo.makeShortcut();
        }
        LetterSortTextView text = (LetterSortTextView) item.findViewById(R.id.letter_sub_item_btv);
        Drawable drawable = new BitmapIconWrapper(currentItem.getIcon(iconCache));
        text.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        text.setText(currentItem.title);
        String name = currentItem.intent.getComponent().flattenToString();
        text.setComponentKey(name);

        CheckBox box = (CheckBox) item.findViewById(R.id.letter_sub_item_check);
        // hideapp reads the stored hide flag and folderadd looks the key up in selectedItems;
        // other modes leave the box as inflated.
        if (mode != null && !"".equals(mode)) {
            if (mode.equals("hideapp")) {
                box.setChecked(LauncherPrefs.getHideAppFlag(context, name));
            }
            if (mode.equals("folderadd")) {
                box.setChecked(LetterAppSorter.containsString(selectedItems, name));
            }
        }
        // The context receives item clicks, so it must implement View.OnClickListener or this cast
        // throws ClassCastException.
        item.setOnClickListener((View.OnClickListener) context);
        viewCache.put(itemBean, item);
    }

    public final void setSelectedItems(List selectedItems) {
        this.selectedItems = selectedItems;
    }

    @Override
    public final int getCount() {
        // Requires groups to be non-null.
        return groups.isEmpty() ? 0 : groups.size();
    }

    @Override
    public final Object getItem(int position) {
        return groups != null ? groups.get(position) : null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    /**
     * convertView is not reused: every call inflates a new grid and a new letter tile.
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup container) {
        GroupInfoBean groupinfo = (GroupInfoBean) groups.get(position);

        LetterSortGridLayout grid = (LetterSortGridLayout) inflater.inflate(R.layout.letter_sort_group_item, null).findViewById(R.id.letter_main_item_agl);

        int size = groupinfo.items.size();
        int len = 4;

        // One extra cell holds the letter tile, and rows round up: 7 apps need 8 cells, which is 2
        // rows, while 8 apps need 9 cells, which is 3 rows.
        grid.setGridSize(len, (size + 1) % len == 0 ? (size + 1) / len : (size + 1) / len + 1);
        grid.setRowHeight(135);
        grid.setColumnWidth(135);
        grid.setOnClickListener(new GridClickListener(this));

        String letter = groupinfo.title;
        // Picks one of the iconIds entries at random as the letter tile background.
        int index = random.nextInt(iconIds.length);

        LinearLayout parent = (LinearLayout) inflater.inflate(R.string.common_google_play_services_unsupported_text, grid, false);
        TextView letterText = (TextView) parent.findViewById(android.support.v7.appcompat.R.dimen.abc_control_inset_material);

        letterText.setTextColor(context.getResources().getColor(android.support.v7.appcompat.R.style.TextAppearance_AppCompat_Notification));

        letterText.setText(letter);
        letterText.setBackgroundDrawable(context.getResources().getDrawable(iconIds[index]));

        grid.addView(parent);

        if (viewCache.isEmpty()) {
            // Build the item views of every group once while the cache is empty.
            int count = getCount();
            for(int i = 0; i < count; i ++) {
                GroupInfoBean gb = (GroupInfoBean) getItem(i);
                int c2 = gb.items.size();
                for(int j = 0; j < c2; j ++) {
                    ItemBean ib = (ItemBean) gb.items.get(j);
                    bindItem(ib);
                }
            }
        }

        // Attaches each app view in group order after the letter tile.
        for(int i = 0; i < size; i ++) {
            ItemBean item = (ItemBean) groupinfo.items.get(i);
            // Items that were not present when the cache was first filled are built on demand.
            if (!viewCache.containsKey(item)) {
                bindItem(item);
            }

            View child = (View) viewCache.get(item);
            if (child.getParent() != null && child.getParent() instanceof LetterSortGridLayout) {
                // The cached view is already attached: reuse the grid that holds it.
                grid = (LetterSortGridLayout) child.getParent();
                // Stops adding children; the earlier grid is returned, and the grid built above
                // with its letter tile is not used.
                break;
            }
            grid.addView(child);
        }

        return grid;
    }
}
