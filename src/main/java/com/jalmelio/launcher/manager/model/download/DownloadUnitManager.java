/*
 * Keeps the process-wide list of download units and rebuilds it from the theme database when the
 * singleton is built. The static initializer of instance runs the constructor, which creates the
 * list and fills it through loadRecords, so the list exists before any static method body runs.
 * The static methods then share that one list: units are added, found by item name or thumbnail,
 * and removed. Removal from the list and the database call in queryRecord are separate steps, and
 * callers make both.
 */
package com.jalmelio.launcher.manager.model.download;

import com.jalmelio.launcher.manager.beans.T_ThemeItemInfo;
import com.jalmelio.launcher.manager.download.Logger;
import com.jalmelio.launcher.manager.model.db.DownloadRecord;
import com.jalmelio.launcher.manager.model.db.ThemeDatabaseHelper;
import com.jalmelio.launcher.manager.theme.StoragePaths;
import com.jalmelio.launcher.manager.theme.ThemeApplyUtil;

import java.util.ArrayList;
import java.util.List;

public final class DownloadUnitManager {
	/**
	 * Assigned only in the constructor; it has no initializer of its own, so the null default is
	 * not written back after instance is built.
	 */
	private static List downloadingList;
	/**
	 * Public and not final, so it can be set to null; getInstance then builds a new manager, which
	 * replaces the list and reloads it from the database.
	 */
	public static DownloadUnitManager instance = new DownloadUnitManager();
	private int initCount = 0;

	private DownloadUnitManager() {
		Logger.log("test", "330>>>>>>>>>>>>>>init<<<<<<<<<<<<<<<<<<<");
		downloadingList = new ArrayList();
		if (downloadingList == null) {
		}
		loadRecords();
	}

	/**
	 * Linear scan that returns the first unit whose item name equals themeid, or null if none
	 * does; an element that throws, such as a unit with a null name, is logged and skipped.
	 */
	public static T_DownloadUnit findByName(String themeid) {
		for (int i = 0; i < downloadingList.size(); i++) {
			try {
				if (((T_DownloadUnit) downloadingList.get(i)).matchesName(themeid)) {
					return (T_DownloadUnit) downloadingList.get(i);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public static DownloadUnitManager getInstance() {
		Logger.log("test", "110>>>>>>>>>>>>>>init<<<<<<<<<<<<<<<<<<<");
		if (instance == null) {
			Logger.log("test", "220>>>>>>>>>>>>>>init<<<<<<<<<<<<<<<<<<<");
			instance = new DownloadUnitManager();
		}
		return instance;
	}

	public static void add(T_DownloadUnit unit) {
		if (downloadingList != null) {
			downloadingList.add(unit);
		}
	}

	/**
	 * Compares each unit's item thumbnail with url and returns true on the first match; units
	 * whose lookup throws are skipped, and false means no unit matched.
	 */
	public static Boolean isDownloading(String url) {
		for (int i = 0; i < downloadingList.size(); i++) {
			try {
				if (((T_DownloadUnit) downloadingList.get(i)).getItemInfo().getThumbnail()
						.equals(url)) {
					return true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return false;
	}

	/**
	 * Returns the shared list itself, so a caller that changes it changes the manager's state.
	 */
	public static List getDownloadingList() {
		if (downloadingList != null) {
			Logger.log("test", "manager======mDownloadingList.size()" + downloadingList);
			return downloadingList;
		}
		return null;
	}

	public static void remove(T_DownloadUnit unit) {
		if (downloadingList != null) {
			downloadingList.remove(unit);
		}
	}

	/**
	 * Passes the unit's item name to deleteByCateId on a new database helper, logs what that call
	 * returns and always returns 0; cancel and onComplete call it right after taking the unit out
	 * of the list.
	 */
	public static long queryRecord(T_DownloadUnit unit) {
		String downloadURL = null;
		String themeId = unit.getItemInfo().getName();
		if (themeId != null) {
			downloadURL = themeId.toString();
		}
		Logger.log("dbtong", "a1>>>>>>>>themeId<<<<<<<<<<<<<<<<<<" + downloadURL + "======name=="
				+ unit.getItemInfo().getAuthor() + "========packagename=="
				+ unit.getItemInfo().getThumbnail());
		ThemeDatabaseHelper db = new ThemeDatabaseHelper(ThemeApplyUtil.appContext);

		Logger.log("dbtong", "a1>>>>>>>>downloading<<<<<<<<<<<<<<<<<<");

		Logger.log("dbtong", "a3>>>>>>>>downloading<<<<<<<<<<<<<<<<<<" + db.deleteByCateId(downloadURL));
		return 0;
	}

	/**
	 * A record that fails to parse is skipped, and the load goes on with the next record.
	 */
	private void loadRecords() {
		try {
			ThemeDatabaseHelper db = new ThemeDatabaseHelper(ThemeApplyUtil.appContext);
			List records = db.queryAll();
			Logger.log("test", "44>>>>>>>>>>>>SQLite>>>>>>>======records.size()======="
					+ records.size());
			if (records != null) {
				Logger.log("test", "2q>>>>>>>>>>>>SQLite>>>>>>>" + records.size());
				if ((records != null) && (records.size() > 0)) {
					for (int i = 0; i < records.size(); i++) {
						try {
						T_ThemeItemInfo item = new T_ThemeItemInfo();
						Logger.log("test", "size>>>>00>>>>>>>>SQLite>>>>>>>");
						// A record with a null score is left out with no unit created; the score
						// is the stored total size.
						if (((DownloadRecord) records.get(i)).score != null) {
							item.setName(((DownloadRecord) records.get(i)).name);
							Logger.log("test", "size>>>>11>>>>>>>>SQLite>>>>>>>");
							item.setAuthor(((DownloadRecord) records.get(i)).author);
							item.setVersion(((DownloadRecord) records.get(i)).version);
							Logger.log("test", "size>>>>22>>>>>>>>SQLite>>>>>>>");
							item.setDescription(((DownloadRecord) records.get(i)).description);
							item.setThumbnail(((DownloadRecord) records.get(i)).thumbnail);
							// score, downloads and order must parse as ints; otherwise the record
							// is skipped.
							item.setScore(Integer.valueOf(((DownloadRecord) records.get(i)).score).intValue());
							Logger.log("test", "size>>>>>33>>>>>>>SQLite>>>>>>>");
							item.setDownloads(Integer.valueOf(((DownloadRecord) records.get(i)).downloads)
									.intValue());
							item.setOrder(Integer.valueOf(((DownloadRecord) records.get(i)).order).intValue());
							item.setCategory(((DownloadRecord) records.get(i)).category);
							item.setTag(((DownloadRecord) records.get(i)).tag);
							item.setSize(((DownloadRecord) records.get(i)).size);
							item.setPath(((DownloadRecord) records.get(i)).path);
							item.setUrl(((DownloadRecord) records.get(i)).url);
							item.setPreviewUrl(((DownloadRecord) records.get(i)).previewUrl);
							String apkPath = StoragePaths.themesDir;
							T_DownloadUnit unit = new T_DownloadUnit(item);
							Logger.log("test", "size>>>>44>>>>>>>>SQLite>>>>>>>");
							// an interrupted download is restored as paused
							if (((DownloadRecord) records.get(i)).state
									.equals(Integer.valueOf(DownloadState.Downloading.code).toString())) {
								unit.setStateByIndex(DownloadState.Pause.code);
							} else {
								// Other stored states are decimal codes; a non-numeric one throws,
								// and the catch below drops the record.
								unit.setStateByName(((DownloadRecord) records.get(i)).state);
							}
							Logger.log("test", ">>>>>>>>>>>>>>>>>>>>>>" + ((DownloadRecord) records.get(i)).author
									+ "&&&8899" + ((DownloadRecord) records.get(i)).state);
							// Units are appended, so the list keeps the order in which queryAll
							// returns the records.
							add(unit);
						}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
