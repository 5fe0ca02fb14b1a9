/*
 * Builds a checkable list of installed apps from a clone of the model's app list. Each app becomes
 * a shortcut that goes into a selected or unselected list, depending on the mode. Row order is all
 * selected shortcuts first, then the unselected ones. checkedMap holds each row's state by
 * position and itemMap maps component keys to shortcuts. reload or reloadWith must run before the
 * list is bound, since getView reads a checkedMap entry for every position. setSelectedItems can
 * seed the selection, which reload keeps only in folderadd_indrawer mode.
 */
package com.teltario.zenfone.launcher.zenui.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltario.zenfone.launcher.zenui.AppInfo;
import com.teltario.zenfone.launcher.zenui.BitmapIconWrapper;
import com.teltario.zenfone.launcher.zenui.IconCache;
import com.teltario.zenfone.launcher.zenui.ItemInfo;
import com.teltario.zenfone.launcher.zenui.LauncherApplication;
import com.teltario.zenfone.launcher.zenui.LauncherModel;
import com.teltario.zenfone.launcher.zenui.R;
import com.teltario.zenfone.launcher.zenui.ShortcutInfo;
import com.teltario.zenfone.launcher.zenui.ItemKeys;
import com.teltario.zenfone.launcher.zenui.device.LauncherPrefs;
import com.teltario.zenfone.launcher.zenui.device.LauncherUtils;
import com.teltario.zenfone.launcher.zenui.main.common.AppListViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public final class AppListAdapter extends BaseAdapter {
	/**
	 * Rows in display order, selected block then unselected block; getCount, getItem and getView
	 * all index into it, and callers may read it directly.
	 */
	public ArrayList displayItems;
	private IconCache iconCache;
	/**
	 * Shortcuts that start unchecked, emptied and refilled by each reload.
	 */
	private ArrayList unselectedItems;
	/**
	 * Maps display position (Integer, 0 to displayItems.size()-1) to a Boolean checked state;
	 * getView and countChecked unbox it directly, so every position in that range needs an entry.
	 */
	private HashMap checkedMap;
	/**
	 * Shortcuts that start checked; reload keeps its contents in folderadd_indrawer mode, so
	 * setSelectedItems can seed it beforehand.
	 */
	public ArrayList selectedItems;
	/**
	 * Assigned only by reloadWith, to the number of matches found there; reload leaves it
	 * unchanged.
	 */
	private int selectedCount;
	private Context context;
	/**
	 * Component key to ShortcutInfo, filled by both reload methods and never cleared, so keys from
	 * earlier reloads remain.
	 */
	private HashMap itemMap;
	private PackageManager packageManager;
	private String mode;
	/**
	 * Folder whose membership flags are read in folderadd and singleinfo modes; nothing in this
	 * class assigns it, so here it stays 0.
	 */
	private long folderId;

	public boolean modified;

	/**
	 * Caches the package manager and the application's icon cache; mode decides how reload splits
	 * apps into selected and unselected.
	 */
	public AppListAdapter(Context ctx, String mod) {
		this.holder = null;
		this.checkedMap = new HashMap();
		this.itemMap = new HashMap();
		this.mode = null;
		this.modified = false;
		this.selectedCount = 0;

		this.context = ctx;
		this.packageManager = this.context.getPackageManager();
		this.mode = mod;
		this.selectedItems = new ArrayList();
		this.unselectedItems = new ArrayList();
		this.displayItems = new ArrayList();

		this.iconCache = ((LauncherApplication) this.context.getApplicationContext())
				.getIconCache();
	}

	/**
	 * Sorts a clone, so the model's own list is never reordered. Each sort type also stores a
	 * numeric sort id: name 0, time 1, themeeffect 3, anything else 2.
	 */
	public final void reload() {
		ArrayList appList = (ArrayList) LauncherModel.holder.data
				.clone();
		LauncherApplication app = (LauncherApplication) this.context
				.getApplicationContext();
		Context ctx = this.context;
		if ("name".equals(ItemKeys.getSortType(ctx))) {
			com.teltario.zenfone.launcher.zenui.preference.LauncherPrefs.setSortId(ctx, 0);
			Collections.sort(appList,
					LauncherModel.appNameComparator);
		} else if ("time".equals(ItemKeys.getSortType(ctx))) {
			com.teltario.zenfone.launcher.zenui.preference.LauncherPrefs.setSortId(ctx, 1);
			// Newer platform levels sort by install time, older ones by launch count; the default
			// branch below switches between size and icon comparators the same way.
			if (Build.VERSION.SDK_INT > 8) {
				Collections.sort(
						appList,
						LauncherModel.appInstallTimeComparator);
			} else {
				Collections.sort(
						appList,
						LauncherModel.appLaunchCountComparator);
			}
		} else if ("themeeffect".equals(ItemKeys.getSortType(ctx))) {
			com.teltario.zenfone.launcher.zenui.preference.LauncherPrefs.setSortId(ctx, 3);
			Collections.sort(appList,
					LauncherModel.widgetLabelComparator);
		} else {
			com.teltario.zenfone.launcher.zenui.preference.LauncherPrefs.setSortId(ctx, 2);
			if (Build.VERSION.SDK_INT > 8) {
				Collections.sort(appList,
						LauncherModel.appSizeComparator);
			} else {
				Collections.sort(appList,
						LauncherModel.appIconComparator);
			}
		}
		if (appList != null) {
			int len = appList.size();

			// folderadd_indrawer keeps the selection seeded by setSelectedItems; every other mode
			// starts from an empty selection.
			if ((!"folderadd_indrawer".equals(this.mode))
					&& (this.selectedItems.size() > 0)) {
				this.selectedItems.clear();
			}

			if (this.unselectedItems.size() > 0) {
				this.unselectedItems.clear();
			}

			if (this.displayItems.size() > 0) {
				this.displayItems.clear();
			}
			if (this.checkedMap.size() > 0) {
				this.checkedMap.clear();
			}

			for (int i = 0; i < len; i++) {
				ItemInfo itemInfo = (ItemInfo) appList.get(i);
				if (itemInfo instanceof AppInfo) {
					AppInfo app_info = (AppInfo) itemInfo;
					String nameString = app_info.componentName.flattenToString();
					ShortcutInfo shortcutInfo = app_info.makeShortcut();
					// In folderadd_indrawer mode, apps whose cachedItemMap entry is true are left
					// out entirely.
					if (("folderadd_indrawer".equals(this.mode))
							&& (app.getModel().cachedItemMap.get(nameString) != null)
							&& (((Boolean) app.getModel().cachedItemMap
									.get(nameString)).booleanValue())) {
						continue;
					}

					if ((nameString != null)
							&& (!ItemKeys.isExcluded(nameString))) {
						// hideapp, folderadd, clearname and singleinfo split by a stored flag;
						// batchadd and any other mode list only apps not marked hidden, all in the
						// unselected block.
						if ("hideapp".equals(this.mode)) {
							if (LauncherPrefs.getHideAppFlag(
									this.context, nameString))
								this.selectedItems.add(shortcutInfo);
							else {
								this.unselectedItems.add(shortcutInfo);
							}
						} else if ("folderadd".equals(this.mode)) {
							if (LauncherPrefs.getFolderAddFlag(
									this.context, this.folderId,
									nameString))
								this.selectedItems.add(shortcutInfo);
							else {
								this.unselectedItems.add(shortcutInfo);
							}
						} else if ("batchadd".equals(this.mode)) {
							if (!LauncherPrefs.getHideAppFlag(
									this.context, nameString)) {
								this.unselectedItems.add(shortcutInfo);
							}

						} else {
                            if ("clearname".equals(this.mode)) {
                                // This preferences file stores one boolean per component key, read
                                // with a default of false.
                                SharedPreferences clearPrefs = this.context.getSharedPreferences("jalmelio.launcher.clear.preferences", 0);
                                boolean flag = clearPrefs.getBoolean(nameString, false);
                                if (flag)
                                    this.selectedItems.add(shortcutInfo);
                                else {
                                    this.unselectedItems.add(shortcutInfo);
                                }
                            } else if ("singleinfo".equals(this.mode)) {
								if (LauncherPrefs.getFolderAddFlag(
										this.context, this.folderId,
										nameString))
									this.selectedItems.add(shortcutInfo);
								else {
									this.unselectedItems.add(shortcutInfo);
								}
							} else if (!LauncherPrefs.getHideAppFlag(
									this.context, nameString)) {
								this.unselectedItems.add(shortcutInfo);
							}
                        }
					}
				}
			}

			// Putting selected rows first lets the default checked test below be a plain position
			// comparison.
			this.displayItems.addAll(this.selectedItems);
			this.displayItems.addAll(this.unselectedItems);

			int selectedSize = this.selectedItems.size();
			for (int i = 0; i < this.displayItems.size(); i++) {
				ShortcutInfo shortcutInfo = (ShortcutInfo) this.displayItems
						.get(i);
				String nameString = ItemKeys.getComponentKey(shortcutInfo);
				boolean checked = false;
				if (nameString != null) {
					// hideapp and folderadd re-read the stored flag. Other modes check a row when
					// its position falls inside the selected block, e.g. 3 selected and 4
					// unselected gives positions 0 to 2 checked and 3 to 6 unchecked.
					if ("hideapp".equals(this.mode)) {
						checked = LauncherPrefs.getHideAppFlag(this.context,
								nameString);
					} else if ("folderadd".equals(this.mode)) {
						checked = LauncherPrefs.getFolderAddFlag(this.context,
								this.folderId, nameString);
					} else {
						checked = i < selectedSize;
					}
				}

				// A row with a null key still gets an unchecked checkedMap entry, so positions
				// stay contiguous.
				this.itemMap.put(nameString, shortcutInfo);
				this.checkedMap.put(Integer.valueOf(i), Boolean.valueOf(checked));
			}
		}
	}

	/**
	 * Same rebuild as reload, but the selection comes from selectedList instead of preferences,
	 * and hidden apps are always dropped. Sorting is by name, or else by install time or launch
	 * count, and no sort id is stored.
	 */
	public final void reloadWith(ArrayList selectedList) {
		ArrayList appList = (ArrayList) LauncherModel.holder.data
				.clone();
		if ("name".equals(ItemKeys.getSortType(this.context))) {
			Collections.sort(appList,
					LauncherModel.appNameComparator);
		} else if (Build.VERSION.SDK_INT > 8) {
			Collections.sort(appList,
					LauncherModel.appInstallTimeComparator);
		} else {
			Collections.sort(appList,
					LauncherModel.appLaunchCountComparator);
		}
		if (appList != null) {
			int len = appList.size();

			if (this.selectedItems.size() > 0) {
				this.selectedItems.clear();
			}

			if (this.unselectedItems.size() > 0) {
				this.unselectedItems.clear();
			}

			if (this.displayItems.size() > 0) {
				this.displayItems.clear();
			}
			if (this.checkedMap.size() > 0) {
				this.checkedMap.clear();
			}

			for (int i = 0; i < len; i++) {
				ItemInfo itemInfo = (ItemInfo) appList.get(i);
				if (itemInfo instanceof AppInfo) {
					AppInfo app_info = (AppInfo) itemInfo;
					String nameString = app_info.componentName.flattenToString();
					ShortcutInfo shortcutInfo = app_info.makeShortcut();
					if ((nameString != null)
							&& (!ItemKeys.isExcluded(nameString))) {

						if (LauncherPrefs.getHideAppFlag(
								this.context, nameString)) {
							continue;
						}
						// Linear search of selectedList by component key for each app; a match
						// sends the app to the selected block, otherwise it goes to the unselected
						// one.
						boolean isSelected = false;
						int selectedSize = selectedList.size();
						for (int j = 0; j < selectedSize; j++) {
							ShortcutInfo shortcutInfo2 = (ShortcutInfo) selectedList
									.get(j);
							String nameString2 = ItemKeys
									.getComponentKey(shortcutInfo2);
							if ((nameString2 != null)
									&& (nameString2.equals(nameString))) {
								isSelected = true;
								break;
							}
						}

						if (isSelected) {
							this.selectedItems.add(shortcutInfo);
						} else {
							this.unselectedItems.add(shortcutInfo);
						}
					}
				}
			}

			// Recorded before display order is built, so getSelectedCount reports the size of the
			// selected block.
			this.selectedCount = this.selectedItems.size();

			this.displayItems.addAll(this.selectedItems);
			this.displayItems.addAll(this.unselectedItems);

			for (int i = 0; i < this.displayItems.size(); i++) {
				ShortcutInfo shortcutInfo = (ShortcutInfo) this.displayItems
						.get(i);
				String nameString = ItemKeys.getComponentKey(shortcutInfo);
				boolean checked = false;
				if (nameString != null) {
					// The first selectedCount positions are checked; for instance 2 matches give
					// positions 0 and 1 checked and the rest unchecked.
					checked = i < this.selectedCount;
				}
				this.itemMap.put(nameString, shortcutInfo);
				this.checkedMap.put(Integer.valueOf(i), Boolean.valueOf(checked));
			}
		}
	}

	/**
	 * Walks positions 0 to size-1 instead of iterating the map, so it relies on checkedMap having
	 * exactly those keys, as both reload methods write them.
	 */
	public final int countChecked() {
		int count = this.checkedMap.size();
		int checkedCount = 0;
		for (int i = 0; i < count; i++) {
			boolean localCount = ((Boolean) this.checkedMap
					.get(Integer.valueOf(i))).booleanValue();
			if (localCount) {
				checkedCount++;
			}
		}
		return checkedCount;
	}

	/**
	 * Replaces the selection with items; reload keeps this list only in folderadd_indrawer mode,
	 * and every other reload path clears it.
	 */
	public final void setSelectedItems(ArrayList items) {
		if (this.selectedItems.size() > 0) {
			this.selectedItems.clear();
		}
		this.selectedItems.addAll(items);
	}

	public final int getSelectedCount() {
		return this.selectedCount;
	}

	/**
	 * Returns the live map, so a caller that changes a position's value here changes what getView
	 * shows on the next bind.
	 */
	public final HashMap getCheckedMap() {
		return this.checkedMap;
	}

	public final HashMap getItemMap() {
		return this.itemMap;
	}

	@Override
	public final int getCount() {
		return this.displayItems != null ? this.displayItems.size() : 0;
	}

	@Override
	public final Object getItem(int position) {
		return this.displayItems != null ? this.displayItems.get(position)
				: null;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	/**
	 * Holder of the row most recently bound; getView reassigns it on every call before using it.
	 */
	private AppListViewHolder holder = null;

	/**
	 * Inflates a row only when no recycled view is given, storing its icon, title and check box in
	 * a holder set as the view's tag; recycled rows get their holder back from the tag. Each bind
	 * wraps the shortcut's icon with bitmap filtering on and sets the check box from checkedMap at
	 * that position.
	 */
	@Override
	public final View getView(int position, View convertView, final ViewGroup parent) {
		final View res;
		if (this.displayItems != null) {
			ShortcutInfo shortcutInfo = (ShortcutInfo) this.displayItems
					.get(position);
			if (convertView == null) {
				convertView = LayoutInflater.from(this.context).inflate(
						R.layout.app_check_list_item, null);
				this.holder = new AppListViewHolder();
				this.holder.icon = (ImageView) convertView
						.findViewById(R.id.jalmelio_dialog_app_icon);
				this.holder.title = (TextView) convertView
						.findViewById(R.id.jalmelio_dialog_app_name);
				this.holder.checkBox = ((CheckBox) convertView
						.findViewById(R.id.jalmelio_dialog_app_check));
				if (LauncherUtils.isSamsungG90) {
					this.holder.title.setTypeface(Typeface.DEFAULT);
				}
				convertView.setTag(this.holder);
			} else {
				this.holder = ((AppListViewHolder) convertView
						.getTag());
			}

			BitmapIconWrapper draw = new BitmapIconWrapper(shortcutInfo
					.getIcon(this.iconCache));
			draw.setFilterBitmap(true);
			this.holder.icon.setImageDrawable(draw);
			this.holder.title.setText(shortcutInfo.title);
			this.holder.checkBox.setChecked(((Boolean) this.checkedMap.get(Integer
					.valueOf(position))).booleanValue());
			res = convertView;
		} else {
			res = null;
		}
		return res;
	}
}
