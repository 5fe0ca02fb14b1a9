/*
 * Builds the rows of the home chooser list and binds them to the platform's resolve list item
 * layout. The constructor takes the given ResolveInfo list or queries the package manager. It
 * trims the list to the leading priority band, sorts it by display name and puts any initial
 * intents first. It then groups entries by label so that rows with equal labels gain a sub label.
 * getView, getResolveInfo, getIntentForPosition and the layout listener all index the resulting
 * TargetInfo list by row position.
 */
package com.teltario.zenfone.launcher.zenui.resolver;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

final class ResolverListAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    final ResolverListActivity activity;
    private final Intent baseIntent;
    /**
     * Built by the constructor; stays null when nothing resolves, which getCount, getResolveInfo
     * and getIntentForPosition treat as no rows.
     */
    List items;

    public ResolverListAdapter(ResolverListActivity activity, Intent intent, Intent initialIntents[], List list) {
        super();
        this.activity = activity;
        // Copy with the component cleared, used as the template for rows that carry no intent of
        // their own.
        baseIntent = new Intent(intent);
        baseIntent.setComponent(null);
        inflater = (LayoutInflater) activity.getSystemService("layout_inflater");
        List resolved = list;
        if (list == null) {
            PackageManager packageManager = activity.mPm;
            int flags;
            // The extra query flag is added only when the activity has an always checkbox.
            if (activity.mAlwaysCheck != null)
                flags = 64;
            else
                flags = 0;
            resolved = packageManager.queryIntentActivities(intent, flags | 0x10000);
        }
        if (resolved != null) {
            int size = resolved.size();
            if (size > 0) {
                // Keep only the leading entries sharing the first entry's priority and default flag
                ResolveInfo first = (ResolveInfo) resolved.get(0);
                // When an entry differs from the first in priority or default flag, it and every
                // entry after it are removed, so size shrinks to i and the outer loop ends. For
                // example, priorities 5, 5, 0, 5 leave only the first two.
                for (int i = 1; i < size; i++) {
                    ResolveInfo other = (ResolveInfo) resolved.get(i);
                    if (first.priority != other.priority || first.isDefault != other.isDefault) {
                        for (; i < size; size--)
                            resolved.remove(i);
                    }
                }

                // Sorting by display name places equal labels next to each other, which the
                // grouping pass below relies on.
                if (size > 1)
                    Collections.sort(resolved, new android.content.pm.ResolveInfo.DisplayNameComparator(activity.mPm));
                items = new ArrayList();
                // Initial intents become rows ahead of the resolved entries, each keeping its own
                // intent so getIntentForPosition copies it instead of baseIntent. Intents that
                // resolve to no activity are logged and dropped.
                if (initialIntents != null) {
                    for (int k = 0; k < initialIntents.length; k++) {
                        Intent initialIntent = initialIntents[k];
                        if (initialIntent == null)
                            continue;
                        ActivityInfo activityInfo = initialIntent.resolveActivityInfo(activity.getPackageManager(), 0);
                        if (activityInfo == null) {
                            Log.w("ResolverActivity", (new StringBuilder()).append("No activity found for ").append(initialIntent).toString());
                            continue;
                        }
                        ResolveInfo info = new ResolveInfo();
                        info.activityInfo = activityInfo;
                        if (initialIntent instanceof LabeledIntent) {
                            LabeledIntent labeledIntent = (LabeledIntent) initialIntent;
                            info.resolvePackageName = labeledIntent.getSourcePackage();
                            info.labelRes = labeledIntent.getLabelResource();
                            info.nonLocalizedLabel = labeledIntent.getNonLocalizedLabel();
                            info.icon = labeledIntent.getIconResource();
                        }
                        items.add(new TargetInfo(activity, info, info.loadLabel(activity.getPackageManager()), null, initialIntent));
                    }

                }
                // Group consecutive entries that share the same label
                ResolveInfo groupInfo = (ResolveInfo) resolved.get(0);
                CharSequence groupLabel = groupInfo.loadLabel(activity.mPm);
                int groupStart = 0;
                // Closes a group each time the label changes; a missing label falls back to the
                // package name. For labels A, A, B the groups are indices 0..1 and 2..2.
                for (int i = 1; i < size; i++) {
                    if (groupLabel == null)
                        groupLabel = groupInfo.activityInfo.packageName;
                    ResolveInfo current = (ResolveInfo) resolved.get(i);
                    CharSequence currentLabel = current.loadLabel(activity.mPm);
                    if (currentLabel == null)
                        currentLabel = current.activityInfo.packageName;
                    if (!currentLabel.equals(groupLabel)) {
                        addGroup(resolved, groupStart, i - 1, groupInfo, groupLabel);
                        groupLabel = currentLabel;
                        groupInfo = current;
                        groupStart = i;
                    }
                }

                // Closes the last group, which the loop never does itself; with a single entry
                // this is the only call, for 0..0.
                addGroup(resolved, groupStart, size - 1, groupInfo, groupLabel);
            }
        }
    }

    /**
     * Adds rows for list[start..end], which share one label. A single entry gets no sub label. A
     * larger group is told apart by application labels unless any is missing or repeated, in which
     * case every row uses its package name: two activities from apps both labelled Mail get
     * package names.
     */
    private void addGroup(List list, int start, int end, ResolveInfo info, CharSequence label) {
        if (end - start + 1 == 1) {
            items.add(new TargetInfo(activity, info, label, null, null));
        } else {
            // Use package names as sub labels when application labels are missing or not unique
            boolean usePackageName = false;
            CharSequence appLabel = info.activityInfo.applicationInfo.loadLabel(activity.mPm);
            if (appLabel == null)
                usePackageName = true;
            if (!usePackageName) {
                HashSet seenLabels = new HashSet();
                seenLabels.add(appLabel);
                for (int k = start + 1; k <= end; k++) {
                    CharSequence otherLabel = ((ResolveInfo) list.get(k)).activityInfo.applicationInfo.loadLabel(activity.mPm);
                    if (otherLabel == null || seenLabels.contains(otherLabel)) {
                        usePackageName = true;
                        break;
                    }
                    seenLabels.add(otherLabel);
                }
                seenLabels.clear();
            }
            while (start <= end) {
                ResolveInfo member = (ResolveInfo) list.get(start);
                if (usePackageName) {
                    items.add(new TargetInfo(activity, member, label, member.activityInfo.packageName, null));
                } else {
                    items.add(new TargetInfo(activity, member, label, member.activityInfo.applicationInfo.loadLabel(activity.mPm), null));
                }
                start++;
            }
        }
    }

    /**
     * Returns null before any rows exist; otherwise position must be below getCount.
     */
    public final ResolveInfo getResolveInfo(int position) {
        if (items == null)
            return null;
        else
            return ((TargetInfo) items.get(position)).resolveInfo;
    }

    /**
     * Copies the row's own intent, or baseIntent, adds extra launch flags and pins the component
     * to the row's activity, so exactly that activity is started.
     */
    public final Intent getIntentForPosition(int position) {
        if (items == null) {
            return null;
        } else {
            TargetInfo target = (TargetInfo) items.get(position);
            Intent intent = new Intent(target.intent != null ? target.intent : baseIntent);
            intent.addFlags(0x3000000);
            ActivityInfo activityInfo = target.resolveInfo.activityInfo;
            intent.setComponent(new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name));
            return intent;
        }
    }

    public final int getCount() {
        int count = 0;
        if (items != null) {
            count = items.size();
        }
        return count;
    }

    /**
     * The item is only the boxed position; callers reach row data through getResolveInfo or
     * getIntentForPosition.
     */
    public final Object getItem(int position) {
        return Integer.valueOf(position);
    }

    public final long getItemId(int position) {
        return (long) position;
    }

    /**
     * Child views are found by resource name in the platform package at runtime rather than by
     * constant ids.
     */
    public final View getView(int position, View view, ViewGroup parent) {
        View itemView = view;
        if (view == null) {
            itemView = inflater.inflate(activity.getResources().getIdentifier("resolve_list_item", "layout", "android"), parent, false);
        } else if (((TargetInfo) items.get(position)).isSelf) {
            itemView.getViewTreeObserver().addOnGlobalLayoutListener(new ResolverLayoutListener(this, itemView, position));
        }
        TargetInfo target = (TargetInfo) items.get(position);
        TextView titleView = (TextView) itemView.findViewById(activity.getResources().getIdentifier("text1", "id", "android"));
        TextView subtitleView = (TextView) itemView.findViewById(activity.getResources().getIdentifier("text2", "id", "android"));
        ImageView iconView = (ImageView) itemView.findViewById(activity.getResources().getIdentifier("icon", "id", "android"));
        titleView.setText(target.label);
        if (target.subLabel != null) {
            subtitleView.setVisibility(0);
            subtitleView.setText(target.subLabel);
        } else {
            subtitleView.setVisibility(8);
        }
        // Icons load on first bind and stay cached in the TargetInfo for later binds.
        if (target.icon == null)
            target.icon = target.resolveInfo.loadIcon(activity.mPm);
        iconView.setImageDrawable(target.icon);
        // The layout listener reads this row index when setting the overlay labels.
        if (target.isSelf)
            activity.cmlauncherPosition = position;
        return itemView;
    }

}
