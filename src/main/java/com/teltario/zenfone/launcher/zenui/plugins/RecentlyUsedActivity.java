/*
 * Builds two parallel lists in onCreate: the labels shown by the adapter, and the launch intents
 * kept in the intents field, one index per app. A tap uses the row's position to pick its intent,
 * so an entry must go into both lists or neither. When no app qualifies, a text view is added
 * beside the list as its empty view.
 */
package com.teltario.zenfone.launcher.zenui.plugins;

import android.app.ActivityManager;
import android.app.ListActivity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The "recently used" entry of the default desktop folder: lists the apps of the recent tasks,
 * newest first, and starts the one tapped. The launcher itself is left out.
 */
public class RecentlyUsedActivity extends ListActivity {
    /**
     * Caps the tasks asked for; skipped tasks and repeated packages can leave fewer rows than
     * this.
     */
    private static final int MAX_TASKS = 20;
    /**
     * Index i is the intent of adapter row i.
     */
    private final ArrayList<Intent> intents = new ArrayList<Intent>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<CharSequence> labels = new ArrayList<CharSequence>();
        loadRecentApps(labels);
        setListAdapter(new ArrayAdapter<CharSequence>(this, android.R.layout.simple_list_item_1, labels));
        TextView empty = new TextView(this);
        empty.setText(com.teltario.zenfone.launcher.zenui.R.string.recently_used_empty);
        if (labels.isEmpty()) {
            // setEmptyView only shows a view that is in the layout, hence the addView into the
            // list's parent.
            getListView().setEmptyView(empty);
            ((android.view.ViewGroup) getListView().getParent()).addView(empty);
        }
    }

    /**
     * Fills the labels and launch intents of the recent tasks' apps, one entry per app.
     */
    private void loadRecentApps(ArrayList<CharSequence> labels) {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        PackageManager packageManager = getPackageManager();
        // RECENT_IGNORE_UNAVAILABLE drops tasks the user cannot currently return to.
        List<ActivityManager.RecentTaskInfo> tasks = activityManager.getRecentTasks(MAX_TASKS, ActivityManager.RECENT_IGNORE_UNAVAILABLE);
        // Package names already listed: an app with several tasks appears once, as its newest
        // task.
        ArrayList<String> seen = new ArrayList<String>();
        for (ActivityManager.RecentTaskInfo task : tasks) {
            Intent base = task.baseIntent;
            ComponentName component = base != null ? base.getComponent() : null;
            if (component == null || getPackageName().equals(component.getPackageName()) || seen.contains(component.getPackageName())) {
                continue;
            }
            try {
                // Throws before anything is added, so a vanished app leaves both lists in step.
                ActivityInfo info = packageManager.getActivityInfo(component, 0);
                Intent intent = new Intent(base);
                // Replaces the copied flags; NEW_TASK is needed to start the app in its own task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                labels.add(info.loadLabel(packageManager));
                intents.add(intent);
                seen.add(component.getPackageName());
            } catch (PackageManager.NameNotFoundException e) {
                // The app was removed since it ran.
            }
        }
    }

    @Override
    protected void onListItemClick(ListView listView, View view, int position, long id) {
        startActivity(intents.get(position));
        // Closes this list so it does not stay behind the started app.
        finish();
    }
}
