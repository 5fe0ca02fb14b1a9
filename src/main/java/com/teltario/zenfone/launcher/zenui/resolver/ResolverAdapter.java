/*
 * Builds and binds the rows of the chooser list. rebuildList turns the resolved activities into
 * ResolverItem rows: it filters them by the caller's permissions, keeps only the best-ranked run
 * and sorts it by name. It then puts caller-supplied extra intents first and passes runs of
 * entries that share a label to addGroup, which decides on subtitles. getView binds rows, starting
 * IconLoadTask for missing icons and attaching AdapterLayoutListener to recycled launcher rows.
 * getIntentAt turns a chosen row into an explicit intent, and refresh reruns the build.
 */
package com.teltario.zenfone.launcher.zenui.resolver;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.LabeledIntent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

final class ResolverAdapter extends BaseAdapter {

  /**
   * Rows in display order; its indexes are the adapter positions used by getResolveInfo,
   * getIntentAt and getView.
   */
  List items;
  private Context context;
  /**
   * Starts as the same object as the working list and is replaced by a copy just before the first
   * removal, so it keeps every entry that was resolved.
   */
  List sourceList;
  /**
   * Last chosen activity from ResolverUtils; here only its being non-null matters, as a condition
   * for recording launcherPosition.
   */
  private ResolveInfo defaultInfo;
  private final LayoutInflater inflater;
  private final List initialList;
  private final Intent[] initialIntents;
  private final Intent baseIntent;
  /**
   * Process whose permissions decide which queried activities stay in the list.
   */
  private final int callingPid;
  final ResolverActivity resolver;
  /**
   * Index in items of the launcher's Launcher activity, or -1 when no such row was added.
   */
  private int launcherPosition;

  public ResolverAdapter(ResolverActivity activity, Context context, Intent baseIntent, Intent[] initialIntents, List initialList, int callingPid) {
    super();
    this.launcherPosition = -1;
    this.resolver = activity;
    this.context = context;
    // Copied, so later changes the caller makes to its intent don't reach the intents built by
    // getIntentAt.
    this.baseIntent = new Intent(baseIntent);
    this.initialIntents = initialIntents;
    this.initialList = initialList;
    this.callingPid = callingPid;
    this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // items must exist before rebuildList, which clears it and fills it.
    this.items = (List) new ArrayList();
    this.rebuildList();
  }

  /**
   * Adds the sorted entries itemStart..itemEnd (inclusive), which share the title defaultLabel. A
   * lone entry gets no subtitle. A larger group turns subtitles on and gives each row its
   * application label, or its package name when any label in the group is missing or repeated. For
   * example, Share activities from apps Foo and Bar get the subtitles Foo and Bar, while two from
   * the same app get package names.
   */
  private void addGroup(List resolveList, final int itemStart, final int itemEnd, ResolveInfo defaultLabelResolveInfo, CharSequence defaultLabel) {
    boolean usePackageName = true;
    ResolveInfo resolveInfo;
    CharSequence charSequence;

    if(itemEnd - itemStart + 1 == 1) {
      resolveInfo = defaultLabelResolveInfo;
      charSequence = defaultLabel;

      // Taken before the add, so it is the new row's index, counting the extra-intent rows added
      // earlier.
      if (this.defaultInfo != null && "com.teltario.zenfone.launcher.zenui".equals(defaultLabelResolveInfo.activityInfo.packageName)
              && "com.teltario.zenfone.launcher.zenui.Launcher".equals(defaultLabelResolveInfo.activityInfo.name)) {
        // item is the launcher
        this.launcherPosition = this.items.size();
      }

      this.items.add(new ResolverItem(this.resolver, resolveInfo, charSequence, null, null));
      return;
    }

    // getView reads this for the whole list, so every row shows a subtitle, not only this group's
    // rows.
    this.resolver.mShowExtended = true;

    CharSequence lastChar = defaultLabelResolveInfo.activityInfo.applicationInfo.loadLabel(this.resolver.mPm);
    if (lastChar != null) {
      usePackageName = false;
    }

    if(!usePackageName) {
      HashSet charSequences = new HashSet();
      charSequences.add(lastChar);

      CharSequence nextLabel;
      for (int index = itemStart + 1; index <= itemEnd; ++index) {
        nextLabel = ((ResolveInfo) resolveList.get(index)).activityInfo.applicationInfo.loadLabel(this.resolver.mPm);
        // Stops at the first missing or repeated label, since one clash is enough to switch the
        // group to package names.
        if (nextLabel != null && !charSequences.contains(nextLabel)) {
          charSequences.add(nextLabel);
        } else {
          usePackageName = true;
          break;
        }
      }
       charSequences.clear();
    }

    for (int index = itemStart; index <= itemEnd; ++index) {
      defaultLabelResolveInfo = (ResolveInfo)resolveList.get(index);

      if (this.defaultInfo != null && "com.teltario.zenfone.launcher.zenui".equals(defaultLabelResolveInfo.activityInfo.packageName)
              && "com.teltario.zenfone.launcher.zenui.Launcher".equals(defaultLabelResolveInfo.activityInfo.name)) {
        // item is the launcher
        this.launcherPosition = this.items.size();
      }

      if (usePackageName) {
        // application labels are missing or ambiguous, so show the package name
        this.items.add(new ResolverItem(this.resolver, defaultLabelResolveInfo, defaultLabel, defaultLabelResolveInfo.activityInfo.packageName, null));
      } else {
        this.items.add(new ResolverItem(this.resolver, defaultLabelResolveInfo, defaultLabel, defaultLabelResolveInfo.activityInfo.applicationInfo.loadLabel(this.resolver.mPm), null));
      }
    }
  }

  /**
   * Runs on construction and on refresh; it clears items and launcherPosition before refilling
   * them.
   */
  private void rebuildList() {
    this.defaultInfo = ResolverUtils.getLastChosenActivity(this.context);
    this.items.clear();
    this.launcherPosition = -1;
    List resolveList;
    if(this.initialList != null) {
      resolveList = this.initialList;
      this.sourceList = resolveList;
    } else {
      // Flags are GET_RESOLVED_FILTER, only when the Always option is in use, plus
      // MATCH_DEFAULT_ONLY.
      resolveList = this.resolver.mPm.queryIntentActivities(this.baseIntent, (this.resolver.mAlwaysUseOption?64:0) | 65536);
      this.sourceList = resolveList;
      if(resolveList != null) {
        // Walks backwards, so removing index i doesn't shift entries that are still to be checked.
        int i = resolveList.size() - 1;
        while(i >= 0) {
          ActivityInfo activityInfo = ((ResolveInfo)resolveList.get(i)).activityInfo;
          // Any result other than PERMISSION_GRANTED (0) means the calling process may not start
          // this activity, so the entry is dropped.
          if(ActivityManager.checkComponentPermission(activityInfo.permission, this.callingPid, activityInfo.applicationInfo.uid, activityInfo.exported) != 0) {
            if(this.sourceList == resolveList) {
              this.sourceList = (List)(new ArrayList(this.sourceList));
            }

            resolveList.remove(i);
          }

          --i;
        }
      }
    }

    if(resolveList != null) {
      // Keeps only the leading run of entries whose priority and isDefault match the first entry.
      // At the first mismatch, everything from that index on is removed, even later entries that
      // match again. For example, priorities 5, 5, 0, 5 leave two entries.
      int n = resolveList.size();
      if(n > 0) {
        ResolveInfo firstInfo = (ResolveInfo)resolveList.get(0);
        int index = 1;

        while(index < n) {
          ResolveInfo otherInfo = (ResolveInfo)resolveList.get(index);
          if(firstInfo.priority != otherInfo.priority || firstInfo.isDefault != otherInfo.isDefault) {
            while(index < n) {
              if(this.sourceList == resolveList) {
                this.sourceList = new ArrayList(this.sourceList);
              }

              resolveList.remove(index);
              --n;
            }
            break;
          }

          ++index;
        }

        if(n > 1) {
          // Sorting by display name makes entries with equal labels adjacent, which the grouping
          // below relies on.
          Collections.sort(resolveList, new ResolveInfo.DisplayNameComparator(this.resolver.mPm));
        }

        int index2;
        // Extra intents are added before any grouped entry, so they come first; a null intent is
        // skipped, and one that resolves to no activity is logged and skipped.
        if(this.initialIntents != null) {
          index2 = 0;

          while(index2 < this.initialIntents.length) {
            Intent intent = this.initialIntents[index2];
            if(intent != null) {
              ActivityInfo activityInfos = intent.resolveActivityInfo(this.resolver.getPackageManager(), 0);
              if(activityInfos == null) {
                Log.w("ResolverActivity", "No activity found for " + intent);
              } else {
                ResolveInfo resolveInfo = new ResolveInfo();
                resolveInfo.activityInfo = activityInfos;
                // A LabeledIntent brings its own source package, label and icon, so the row shows
                // those instead of the activity's.
                if(intent instanceof LabeledIntent) {
                  LabeledIntent labeledIntent = (LabeledIntent)intent;
                  resolveInfo.resolvePackageName = labeledIntent.getSourcePackage();
                  resolveInfo.labelRes = labeledIntent.getLabelResource();
                  resolveInfo.nonLocalizedLabel = labeledIntent.getNonLocalizedLabel();
                  resolveInfo.icon = labeledIntent.getIconResource();
                }

                this.items.add(new ResolverItem(this.resolver, resolveInfo, resolveInfo.loadLabel(this.resolver.getPackageManager()), (CharSequence)null, intent));
              }
            }

            ++index2;
          }
        }

        // Groups runs of adjacent entries with equal labels, using the package name when a label
        // is null. index2 marks where the run starts, and groupInfo stays on the run's first
        // entry. For the labels Browser, Browser, Mail, the loop calls addGroup(0, 1) at index 2
        // and the final call is addGroup(2, 2).
        ResolveInfo groupInfo = (ResolveInfo)resolveList.get(0);
        CharSequence groupLabel = groupInfo.loadLabel(this.resolver.mPm);
        // Reset here; addGroup sets it again if any group has more than one entry.
        this.resolver.mShowExtended = false;
        index2 = 0;

        for (index = 1; index < n; ++index) {
          CharSequence currentLabel = groupLabel;
          if (groupLabel == null) {
            currentLabel = groupInfo.activityInfo.packageName;
          }

          ResolveInfo nextInfo = (ResolveInfo)resolveList.get(index);
          CharSequence nextLabel = nextInfo.loadLabel(this.resolver.mPm);
          if (nextLabel == null) {
            nextLabel = nextInfo.activityInfo.packageName;
          }

          if (!nextLabel.equals(currentLabel)) {
            this.addGroup(resolveList, index2, index - 1, groupInfo, currentLabel);
            index2 = index;
            currentLabel = nextLabel;
          } else {
            nextInfo = groupInfo;
          }

          groupInfo = nextInfo;
          groupLabel = currentLabel;
        }

        // Adds the last run, which the loop never closes.
        this.addGroup(resolveList, index2, n - 1, groupInfo, groupLabel);
      }
    }
  }

  /**
   * Position is an index into items, which differs from the resolved list because of sorting,
   * grouping and extra intents.
   */
  public final ResolveInfo getResolveInfo(int position) {
    return ((ResolverItem) this.items.get(position)).info;
  }

  /**
   * Also runs when the package monitor reports changed packages; the chooser is finished when no
   * rows remain.
   */
  public final void refresh() {
    this.getCount();
    this.rebuildList();
    notifyDataSetChanged();

    if(this.getCount() == 0) {
      this.resolver.finish();
    }
  }

  public final int getLauncherPosition() {
    return this.launcherPosition;
  }

  /**
   * Starts from a copy of the row's own intent if it has one, else of the base intent, then makes
   * it explicit for the row's activity.
   */
  public final Intent getIntentAt(int position) {
    ResolverItem resolverItem = (ResolverItem) this.items.get(position);
    Intent intent = new Intent(resolverItem.intent != null ? resolverItem.intent : this.baseIntent);
    // 0x03000000 is FLAG_ACTIVITY_FORWARD_RESULT combined with FLAG_ACTIVITY_PREVIOUS_IS_TOP.
    intent.addFlags(50331648);
    ActivityInfo activityInfo = resolverItem.info.activityInfo;
    intent.setComponent(new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name));
    return intent;
  }

  public final int getCount() {
    return this.items.size();
  }

  public final Object getItem(int position) {
    return this.items.get(position);
  }

  public final long getItemId(int position) {
    // Ids are plain positions, so they change whenever the list is rebuilt.
    return (long) position;
  }

  public final View getView(int position, View convertView, ViewGroup parent) {
    View newView;

    // A fresh view tries the platform's grid row first. getIdentifier gives 0 for a missing
    // resource and inflating 0 throws, so the list row is used instead. The choice goes into the
    // static useListLayout, which WindowManagerUtil reads when placing its hint.
    if (convertView == null) {
      try {
        WindowManagerUtil.useListLayout = false;
        newView = this.inflater.inflate(
                this.resolver.getResources().getIdentifier("resolve_grid_item", "layout", "android"), parent, false);

      } catch (Resources.NotFoundException e) {
        WindowManagerUtil.useListLayout = true;
        newView = this.inflater.inflate(
                this.resolver.getResources().getIdentifier("resolve_list_item", "layout", "android"), parent, false);

      } catch (Exception e) {
        WindowManagerUtil.useListLayout = true;
        newView = this.inflater.inflate(
                this.resolver.getResources().getIdentifier("resolve_list_item", "layout", "android"), parent, false);
      }

      ResolverViewHolder holder = new ResolverViewHolder(newView);
      newView.setTag(holder);

      // Icon size is set only on a fresh view; a recycled view keeps the size it got then.
      holder.icon.getLayoutParams().width = holder.icon.getLayoutParams().height = this.resolver.mIconSize;
      convertView = newView;

    } else if (((ResolverItem)this.items.get(position)).isLauncher) {
      convertView.getViewTreeObserver().addOnGlobalLayoutListener(new AdapterLayoutListener(this, convertView, position));
    }

    ResolverItem resolverItem = (ResolverItem) this.items.get(position);
    ResolverViewHolder holder = (ResolverViewHolder) convertView.getTag();
    holder.title.setText(resolverItem.label);

    // A row without a subtitle shows empty text while subtitles are switched on.
    if (this.resolver.mShowExtended) {
      holder.subtitle.setVisibility(View.VISIBLE);
      holder.subtitle.setText(resolverItem.subtitle);
    } else {
      holder.subtitle.setVisibility(View.GONE);
    }

    // With no icon yet, the row is drawn without one until IconLoadTask calls notifyDataSetChanged
    // and the row is bound again.
    if (resolverItem.icon == null) {
      (new IconLoadTask(this.resolver)).execute(new ResolverItem[]{resolverItem});
    }

    holder.icon.setImageDrawable(resolverItem.icon);

    // Remember the launcher's position
    if (((ResolverItem)this.items.get(position)).isLauncher) {
      // AdapterLayoutListener passes this position to WindowManagerUtil.setLabels.
      this.resolver.cmlauncherPosition = position;
    }

    return convertView;
  }

}
