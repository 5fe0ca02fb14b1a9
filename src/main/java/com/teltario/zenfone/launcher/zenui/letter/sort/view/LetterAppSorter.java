/*
 * Builds letter-indexed app lists from the launcher model. Both sort methods copy the model's item
 * list and keep only AppInfo entries that are not excluded. Each kept app is wrapped in an
 * ItemBean titled "√" if it is checked, or else the upper-case first pinyin letter of its name, or
 * "#" when there is none. Checked beans come first in source order, and the rest are sorted with
 * AppItemComparator. Every sort or group call rebuilds the static lists, so each call replaces
 * what the previous one left.
 */
package com.teltario.zenfone.launcher.zenui.letter.sort.view;

import android.content.ComponentName;
import android.content.Context;

import com.teltario.zenfone.launcher.zenui.LauncherApplication;
import com.teltario.zenfone.launcher.zenui.LauncherModel;
import com.teltario.zenfone.launcher.zenui.ItemInfo;
import com.teltario.zenfone.launcher.zenui.bean.ItemBean;
import com.teltario.zenfone.launcher.zenui.bean.GroupInfoBean;
import com.teltario.zenfone.launcher.zenui.device.LauncherPrefs;
import com.teltario.zenfone.launcher.zenui.device.LauncherUtils;
import com.teltario.zenfone.launcher.zenui.ShortcutInfo;
import com.teltario.zenfone.launcher.zenui.ItemKeys;
import com.teltario.zenfone.launcher.zenui.AppInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LetterAppSorter {

	/**
	 * Title of the first bean of each section, in list order, for example ["√", "#", "A", "C"];
	 * each sort or group call clears and refills it.
	 */
	public static ArrayList sectionLetters = new ArrayList();
	/**
	 * The "√" beans from the last sort call, in source order; each sort call clears it at the
	 * start.
	 */
	public static ArrayList checkedItems = new ArrayList();

	/**
	 * Returns the index of the first bean whose upper-cased title starts with targetLetter, or -1.
	 * An index i starts a section exactly when this returns i. Titles must be non-empty, and
	 * because every item triggers a scan from the start, section detection is quadratic in list
	 * size.
	 */
	private static int indexOfLetter(List list, int targetLetter) {
		for (int i = 0; i < list.size(); i++) {
			ItemBean bean = (ItemBean) list.get(i);
			String letter = bean.title.toUpperCase();
			if (letter.charAt(0) == targetLetter) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * In "hideapp" mode hidden apps become checked "√" beans and the rest get letters. In
	 * "batchadd" mode hidden apps are dropped. With any other mode nothing is added, so the result
	 * is empty and sectionLetters ends up cleared.
	 */
	public static ArrayList sortAppsByMode(Context context, String mode) {
		AppItemComparator comparator = new AppItemComparator();
		PinyinHelper pinyinHelper = new PinyinHelper(context);
		// ArrayList.clone is a shallow copy, so sorting it leaves the model's list order untouched
		// while the ItemInfo objects stay shared.
		ArrayList apps = (ArrayList) LauncherModel.holder.items.clone();
        // Collections.sort below is stable, so apps under the same letter keep the order set here.
        LauncherUtils.sortLauncherList(apps, context);
		ArrayList result = new ArrayList();
		if (checkedItems.size() > 0) {
			checkedItems.clear();
		}
		ArrayList<ItemBean> otherItems = new ArrayList<ItemBean>();
		for (ItemInfo app : (ArrayList<ItemInfo>) apps) {
			if (app instanceof AppInfo) {
				ItemBean bean = new ItemBean();
				ComponentName name = ((AppInfo) app).componentName;
				String className = name.flattenToString();
                ShortcutInfo shortcut = ((AppInfo) app).makeShortcut();
				if (!ItemKeys.isExcluded(className)) {
					if (mode.equals("hideapp")) {
						// hidden apps are listed first as checked items
						if (LauncherPrefs.getHideAppFlag(context,
								className)) {
                                bean.title = "√";
                                bean.themeItem = app;
                                checkedItems.add(bean);
							continue;
						}
						// This default stays when the name yields no initial: convert returns null
						// for a name that is empty after whitespace removal, and the get(0) on it
						// throws the caught exception. Non-Chinese characters pass through convert
						// unchanged, so "maps" gives "m" and "3D Chess" gives "3".
						String abc = "#";
						try {
							abc = ((String) pinyinHelper.convert(
									shortcut.title.toString().replaceAll(
											"\\s*", ""), true).get(0))
									.substring(0, 1);
						} catch (NullPointerException e) {
							// keep "#" when no pinyin is available
						}
						// Only a single ASCII letter passes and is upper-cased ("m" becomes "M").
						// Digits, symbols and unconverted characters all go to "#".
						if (abc.matches("^[A-Za-z]+$")) {
							bean.title = abc.toUpperCase();
							bean.themeItem = app;
							otherItems.add(bean);
						} else {
							bean.title = "#";
							bean.themeItem = app;
							otherItems.add(bean);
						}
					} else if (mode.equals("batchadd")) {
						// hidden apps are left out
						if (!LauncherPrefs.getHideAppFlag(context,
								className)) {
							String abc = "#";
							try {
								abc = ((String) pinyinHelper.convert(
										((AppInfo) app).title.toString()
												.replaceAll("\\s*", ""), true)
										.get(0)).substring(0, 1);
							} catch (NullPointerException e) {
								// keep "#" when no pinyin is available
							}
							if (abc.matches("^[A-Za-z]+$")) {
								bean.title = abc.toUpperCase();
								bean.themeItem = app;
								otherItems.add(bean);
							} else {
								bean.title = "#";
								bean.themeItem = app;
								otherItems.add(bean);
							}
						}
					}
				}
			}
		}
		// Checked beans stay unsorted ahead of all others, so "√" forms the first section whenever
		// any exist.
		result.addAll(checkedItems);

		Collections.sort(otherItems, comparator);
		result.addAll(otherItems);
		sectionLetters.clear();
		// Records each title whose first occurrence is at i: titles √,√,#,A,A,B give √,#,A,B from
		// positions 0, 2, 3 and 5.
		for (int i = 0; i < result.size(); i++) {
			int sectionPosition = i;
			String cl = ((ItemBean) result.get(i)).title;
			if (sectionPosition == LetterAppSorter.indexOfLetter(result,
					cl.charAt(0))) {
				sectionLetters.add(((ItemBean) result.get(i)).title);
			}
		}
		return result;
	}

	/**
	 * Works like sortAppsByMode with three differences: hidden apps are always dropped, apps whose
	 * flattened component name is in selectedComponents become "√" beans, and the input is first
	 * ordered with the model's app-name comparator.
	 */
	public static ArrayList sortAppsForFolder(Context context,
			List selectedComponents, String mode) {
		AppItemComparator comparator = new AppItemComparator();
		PinyinHelper pinyinHelper = new PinyinHelper(context);

		LauncherApplication app = (LauncherApplication) context
				.getApplicationContext();
		ArrayList apps = (ArrayList) LauncherModel.holder.items.clone();
		Collections.sort(apps, LauncherModel.appNameComparator);

		ArrayList result = new ArrayList();
		ArrayList<ItemBean> otherItems = new ArrayList<ItemBean>();
		if (checkedItems.size() > 0) {
			checkedItems.clear();
		}
		for (ItemInfo myApp : (ArrayList<ItemInfo>) apps) {
			if (myApp instanceof AppInfo) {
				ItemBean bean = new ItemBean();
				ComponentName name = ((AppInfo) myApp).componentName;
				String className = name.flattenToString();

				if (!ItemKeys.isExcluded(className) && className != null) {
					if (!LauncherPrefs.getHideAppFlag(context,
							className)) {
						if (selectedComponents != null
								&& containsString(selectedComponents,
										className)) {
							bean.title = "√";
							bean.themeItem = myApp;
							checkedItems.add(bean);
						} else {
							// In "folderadd_indrawer" mode an unselected app whose cachedItemMap
							// entry is true is left out. The null check comes first because
							// unboxing a null Boolean would throw.
							if (mode.equals("folderadd_indrawer")
									&& app.getModel().cachedItemMap.get(className) != null
									&& (Boolean) app.getModel().cachedItemMap.get(className)) {
								continue;
							}

							String abc = "#";
							try {
								abc = ((String) pinyinHelper.convert(
										((AppInfo) myApp).title
												.toString().replaceAll(
														"\\s*", ""), true)
										.get(0)).substring(0, 1);
							} catch (NullPointerException e) {
								// keep "#" when no pinyin is available
							}
							if (abc.matches("^[A-Za-z]+$")) {
								bean.title = abc.toUpperCase();
								bean.themeItem = myApp;
								otherItems.add(bean);
							} else {
								bean.title = "#";
								bean.themeItem = myApp;
								otherItems.add(bean);
							}
						}
					}
				}
			}

		}
		result.addAll(checkedItems);

		Collections.sort(otherItems, comparator);
		result.addAll(otherItems);
		sectionLetters.clear();
		for (int i = 0; i < result.size(); i++) {
			int sectionPosition = i;
			String cl = ((ItemBean) result.get(i)).title;
			if (sectionPosition == LetterAppSorter.indexOfLetter(result,
					cl.charAt(0))) {
				sectionLetters.add(((ItemBean) result.get(i)).title);
			}
		}
		return result;
	}

	/**
	 * Makes one GroupInfoBean per section, titled with the section's first bean title and holding
	 * every bean with that exact title wherever it sits. sectionLetters is rebuilt in the same
	 * order. For output of the sort methods, equal titles are contiguous.
	 */
	public static List groupByLetter(List sortedItems) {
		List result = new ArrayList();
		sectionLetters.clear();
		for (int i = 0; i < sortedItems.size(); i++) {
            int sectionPosition = indexOfLetter(sortedItems, ((ItemBean) sortedItems.get(i)).title.charAt(0));
			if (i == sectionPosition) {
				String sectionLetter = ((ItemBean) sortedItems.get(i)).title;
				sectionLetters.add(sectionLetter);
				List items = filterByLetter(sortedItems, sectionLetter);

				GroupInfoBean group = new GroupInfoBean();
				group.title = sectionLetter;
				group.items = items;
				result.add(group);
			}
		}
		return result;
	}

    private static List filterByLetter(List list, String letter) {
        List result = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            ItemBean item = (ItemBean) list.get(i);
            if(letter.equals(item.title)) {
                result.add(item);
            }
        }
        return result;

    }

	/**
	 * Linear search using equals. Null entries are skipped, every element must be a String, and
	 * item itself must not be null.
	 */
	public static boolean containsString(List list, String item) {
		int size = list.size();
		boolean equals = false;
		for (int i = 0; i < size; i++) {
			String tmpItem = (String) list.get(i);
			if (tmpItem != null && item.equals(tmpItem)) {
				equals = true;
				break;
			}
		}
		return equals;
	}

}
