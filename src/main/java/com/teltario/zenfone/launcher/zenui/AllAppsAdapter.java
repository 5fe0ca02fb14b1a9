/*
 * Adapter for the all-apps list in which each row is one app group drawn as a four-column grid,
 * with the group header in the first cell and then one icon per app. Header and icon views are
 * built once and kept in a static map shared by all instances, keyed by "&" + group name + "&" for
 * headers and by the flattened component name for icons. setData must be called before rows are
 * requested: it installs the group list, the click target and the icon queue, and empties the map
 * so views are rebuilt for the new data. Each getView call inflates a fresh grid and moves the
 * cached views into it, queuing icon loads for newly built icons.
 */
package com.teltario.zenfone.launcher.zenui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltario.zenfone.launcher.zenui.bean.AppGroupBean;
import com.teltario.zenfone.launcher.zenui.device.LauncherPrefs;
import com.teltario.zenfone.launcher.zenui.util.IconLoadTask;
import com.teltario.zenfone.launcher.zenui.util.IconTaskQueue;
import com.teltario.zenfone.launcher.zenui.view.AllAppsGridLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public final class AllAppsAdapter extends BaseAdapter {
    /**
     * Shared by every adapter instance, so a second adapter's setData also discards views built
     * for the first; getView fills it on first use.
     */
    private static HashMap viewCache = new HashMap();
    private IconTaskQueue callback;
    private Context context;
    private IconCache iconController;
    private ArrayList items;
    private final LayoutInflater inflater;
    private AllAppsListView listView;
    private Random random;
    /**
     * Text colour for group headers, read in setData; if that read throws, the previous value
     * stays (0 before any successful read).
     */
    private int selectedColor;

    public AllAppsAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = new ArrayList();
        this.random = new Random();
    }

    /**
     * Scans groups in list order and returns the first whose upper-cased first letter has the char
     * code sectionIndex, so 65 matches a group named "apps" or "Apps"; groups with empty names are
     * skipped, and -1 means no match.
     */
    public final int getPositionForSection(int sectionIndex) {
        int i = 0;
        while (i < getCount()) {
            if (((AppGroupBean) this.items.get(i)).name.length() > 0 && ((AppGroupBean) this.items.get(i)).name.toUpperCase().charAt(0) == sectionIndex) {
                return i;
            }
            i++;
        }
        return -1;
    }

    public final void setData(AllAppsListView callback, ArrayList appInfos, IconTaskQueue callbackThread, IconCache iconController) {
        this.listView = callback;
        this.items = appInfos;
        this.callback = callbackThread;
        this.iconController = iconController;
        // Clearing here forces getView to rebuild every header and icon for the new groups instead
        // of reusing views bound to old ones.
        if (viewCache.size() > 0) {
            viewCache.clear();
        }
        try {
            this.selectedColor = LauncherPrefs.getSelectionState(this.context, "selected_color");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    private void addHeaderView(ViewGroup parent, String title) {
        // Each header gets a background picked at random from backgroundDrawables, so the same
        // group may look different after a rebuild.
        int index = this.random.nextInt(this.backgroundDrawables.length);
        LinearLayout layout = (LinearLayout) this.inflater.inflate(com.google.android.gms.R.string.common_google_play_services_unsupported_text, parent, false);
        // The "&" wrapping is the form getView looks up, which keeps header keys apart from app
        // keys.
        AllAppsAdapter.viewCache.put("&" + title + "&", layout);
        TextView textView = (TextView) layout.findViewById(android.support.v7.appcompat.R.dimen.abc_control_inset_material);
        textView.setText(title);
        textView.setTextColor(this.selectedColor);
        textView.setBackgroundDrawable(this.context.getResources().getDrawable(this.backgroundDrawables[index]));
    }

    private void addAppView(ViewGroup parent, String key, AppInfo appInfo) {
        try {
            RelativeLayout layout = (RelativeLayout) this.inflater.inflate(com.google.android.gms.R.string.common_google_play_services_unknown_issue, parent, false);
            // Any exception here is swallowed, so a failed build simply leaves no entry under this
            // key.
            AllAppsAdapter.viewCache.put(key, layout);
            PagedViewIcon appIcon = (PagedViewIcon) layout.findViewById(android.support.v7.appcompat.R.dimen.abc_control_corner_material);
            appIcon.applyFromAppInfo(appInfo);
            appIcon.setOnClickListener(this.listView);
            appIcon.setOnLongClickListener(this.listView);
            appIcon.setGravity(17);
            // Icons are loaded asynchronously: the view is cached first, then an IconLoadTask for
            // it is queued after start is called on the queue.
            if (this.callback != null) {
                this.callback.start();
                this.callback.enqueue(new IconLoadTask(appInfo, this.iconController, appIcon, this.listView));
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;
        AppGroupBean appGroupBean = (AppGroupBean) this.items.get(position);
        int groupCount = appGroupBean.apps.size();
        // Rows needed for the header plus groupCount icons in four columns, rounded up: 7 apps
        // give 8 cells and 2 rows, 8 apps give 9 cells and 3 rows.
        int row = (groupCount + 1) % 4 == 0 ? (groupCount + 1) / 4 : ((groupCount + 1) / 4) + 1;
        // Build and cache the header and icon views of every group on first use
        if (viewCache.isEmpty()) {
            for (int index = 0; index < getCount(); index++) {
                AppGroupBean catetoryAppBean = (AppGroupBean) getItem(index);
                int size = catetoryAppBean.apps.size();
                addHeaderView(parent, catetoryAppBean.name);
                for (int i = 0; i < size; i++) {
                    AppInfo app = (AppInfo) catetoryAppBean.apps.get(i);
                    addAppView(parent, app.componentName.flattenToString(), app);
                }
            }
        }
        String headerTag = "&" + appGroupBean.name + "&";
        if (viewCache.containsKey(headerTag)) {
            view = (View) viewCache.get(headerTag);
            // Cached views may still sit in the grid built for an earlier call; a view can have
            // only one parent, so that whole grid is emptied before its views are reused here.
            if (view.getParent() != null && (view.getParent() instanceof AllAppsGridLayout)) {
                ((AllAppsGridLayout) view.getParent()).removeAllViewsInLayout();
            }
        } else {
            addHeaderView(parent, appGroupBean.name);
            view = (View) viewCache.get(headerTag);
        }
        // convertView is ignored and a new grid is inflated on every call, since the cached cells
        // are moved rather than recycled.
        View convertView2 = this.inflater.inflate(com.google.android.gms.R.string.common_google_play_services_update_button, null);
        AllAppsGridLayout allAppsGridLayout = (AllAppsGridLayout) convertView2.findViewById(android.support.v7.appcompat.R.dimen.abc_control_padding_material);
        allAppsGridLayout.setGridSize(4, row);
        allAppsGridLayout.addView(view);
        for (int i2 = 0; i2 < groupCount; i2++) {
            AppInfo app = (AppInfo) appGroupBean.apps.get(i2);
            String appTag = app.componentName.flattenToString();
            if (!viewCache.containsKey(appTag)) {
                addAppView(parent, appTag, app);
            }
            View appIconView = (View) viewCache.get(appTag);
            ImageView tabIcon = (ImageView) appIconView.findViewById(android.support.v7.appcompat.R.dimen.abc_action_button_min_width_material);
            if (tabIcon != null) {
                // The uninstall badge shows only while the Launcher is in uninstall mode, and
                // never for system apps.
                if (((Launcher) this.context).isToUninstall) {
                    if (app == null || AllAppsListView.isSystemApp(this.context, app)) {
                        tabIcon.setVisibility(View.GONE);
                    } else {
                        tabIcon.setVisibility(View.VISIBLE);
                    }
                } else {
                    tabIcon.setVisibility(View.GONE);
                }
            }
            AllAppsGridLayout gridLayout = allAppsGridLayout;
            gridLayout.addView(appIconView);
        }
        return convertView2;
    }

    /**
     * Backgrounds for header text; addHeaderView picks one index uniformly from these five.
     */
    private int[] backgroundDrawables = new int[]{com.google.android.gms.R.drawable.common_google_signin_btn_icon_dark_disabled, com.google.android.gms.R.drawable.common_google_signin_btn_icon_dark_focused, com.google.android.gms.R.drawable.common_google_signin_btn_icon_dark_normal, com.google.android.gms.R.drawable.common_google_signin_btn_icon_dark_pressed, com.google.android.gms.R.drawable.common_google_signin_btn_icon_light};
}
