/*
 * Drives one theme download: a cloned item info, its DownloadState, the worker DownloadThread and
 * the list row that shows it. start, retry and resume call startDownload, which writes or updates
 * a database record and starts the thread; the thread reports through onDownloadProgress, which
 * hands progress to the handler. install registers the unit as a broadcast receiver for package
 * events, and onReceive with checkInstalled moves the state between Installed, DownloadNotInstall
 * and Planned. Each state change is written back through saveRecord. createView must run before
 * updateView or refreshState, because they use the views it sets.
 */
package com.jalmelio.launcher.manager.model.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalmelio.launcher.R;
import com.jalmelio.launcher.manager.activity.ForeignMainActivity;
import com.jalmelio.launcher.manager.activity.Local;
import com.jalmelio.launcher.manager.beans.T_ThemeItemInfo;
import com.jalmelio.launcher.manager.callback.BaseCallback;
import com.jalmelio.launcher.manager.callback.ThemeDownloadListener;
import com.jalmelio.launcher.manager.download.Logger;
import com.jalmelio.launcher.manager.download.ThemeUtil;
import com.jalmelio.launcher.manager.model.T_LocalThemeItem;
import com.jalmelio.launcher.manager.model.db.DownloadRecord;
import com.jalmelio.launcher.manager.model.db.ThemeDatabaseHelper;
import com.jalmelio.launcher.manager.theme.StoragePaths;
import com.jalmelio.launcher.manager.theme.ThemeApplyUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class T_DownloadUnit extends BroadcastReceiver implements ThemeDownloadListener {
	/**
	 * Base folder joined directly to author + name, so it needs a trailing separator for
	 * themeFilePath to accept any name.
	 */
	private String savePath = StoragePaths.themesDir;
	DownloadState state;
	private DownloadThread downloadThread;
	BaseCallback callback = null;
	ThemeDownloadListener listener = null;
	private int mode = 0;

	T_ThemeItemInfo themeItem;
	private LayoutInflater inflater;
	private ViewGroup contentLayout;
	private View rootView;

	private TextView nameView;
	ProgressBar progressBar;
	TextView percentView;

	private View.OnClickListener clickListener = new UnitClickListener(this);
	private View.OnClickListener secondaryClickListener = new CancelClickListener(this);

	ImageButton actionButton;

	public int progress;
	public String sizeText;

	private IntentFilter intentFilter;
	private Handler handler = new DownloadHandler(this);

	/**
	 * True until the first progress callback, which records the total byte count once and then
	 * clears it.
	 */
	private Boolean tag = true;

	/**
	 * The constructor reads the stored score as the total size and the .tmp file length as the
	 * bytes done. For example, 524288 of 2097152 bytes gives progress 25 and sizeText "512KB/2MB".
	 */
	public T_DownloadUnit(T_ThemeItemInfo item) {

		try {
			this.themeItem = (T_ThemeItemInfo) item.clone();
		} catch (Exception e) {
			e.printStackTrace();
		}
		String allSize = null;
		try {
			allSize = String.valueOf(themeItem.getScore());
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

		long progressBar = getDownloadedSize();
		long progressTotal = 0;
		if (allSize != null && allSize.length() != 0) {
			progressTotal = Integer.valueOf(allSize);
		} else {
			// no known size: show the unit as 1 of 1
			progressTotal = 1;
			progressBar = 1;
		}
		// A zero total becomes 1 so that the division below cannot be by zero.
		if (progressTotal == 0) {
			progressTotal = 1;
		}
		progress = (int) ((progressBar * 100) / progressTotal);
		Logger.log("jalmelio", "allSize===============" + progressTotal
				+ "========pkg=======" + themeItem.getThumbnail());
		String kbText1 = "";
		// Sizes above 1048576 bytes are shown in whole MB and the rest in whole KB, both
		// truncated: 1572864 shows as "1MB" and exactly 1048576 as "1024KB".
		if (progressBar != 0 && progressBar > 1048576) {
			kbText1 = String.valueOf(progressBar / 1024 / 1024) + "MB";
		} else {
			kbText1 = String.valueOf(progressBar / 1024) + "KB";
		}
		String kbText = "";
		if (progressTotal != 0 && progressTotal > 1048576) {
			kbText = String.valueOf(progressTotal / 1024 / 1024) + "MB";
		} else {
			kbText = String.valueOf(progressTotal / 1024) + "KB";
		}
		sizeText = kbText1 + "/" + kbText;

		Logger.log("dbtong", "downloadProgerss===============" + progress);
	}

	/**
	 * saveRecord true inserts a full new record with the Downloading code; false only updates
	 * name, state and, if known, the total through saveRecord().
	 */
	private void startDownload(boolean saveRecord) {
		String apkPath = themeFilePath(savePath, themeItem.getAuthor() + themeItem.getName());
		// A name that resolves outside the themes folder sets Err and starts no thread.
		if (apkPath == null) {
			this.state = DownloadState.Err;
			return;
		}
		this.state = DownloadState.Downloading;

		if (saveRecord) {
			DownloadRecord dr = new DownloadRecord();
			dr.name = themeItem.getName();
			dr.author = themeItem.getAuthor();
			dr.version = themeItem.getVersion();
			dr.description = themeItem.getDescription();
			dr.thumbnail = themeItem.getThumbnail();
			dr.score = String.valueOf(themeItem.getScore());
			dr.downloads = themeItem.getDownloads();
			dr.order = themeItem.getOrder();
			dr.category = themeItem.getCategory();
			dr.tag = themeItem.getTag();
			dr.size = themeItem.getSize();
			dr.path = themeItem.getPath();
			dr.url = themeItem.getUrl();
			dr.previewUrl = themeItem.getPreviewUrl();
			dr.state = Integer.valueOf(this.state.code).toString();

			ThemeDatabaseHelper db = new ThemeDatabaseHelper(ThemeApplyUtil.appContext);
			db.insertTheme(dr);
		} else {
			saveRecord();
		}

		String downloadURL = null;
		String url = themeItem.getUrl();
		if (url != null)
			downloadURL = url.toString();

		// The URL goes through ThemeApplyUtil.removeSpaces before the thread gets it, along with
		// the target path, the handler and this unit as listener.
		String downloadUrl = ThemeApplyUtil.removeSpaces(downloadURL);
		downloadThread = new DownloadThread(downloadUrl, this, apkPath, handler, themeItem);
		String nameThread = null;
		nameThread = themeItem.getName();
		if (nameThread != null) {
			nameThread = nameThread.toString();
		}
		// The thread takes the item name only when it is non-empty; otherwise it keeps its default
		// name.
		if (nameThread != null && nameThread.length() != 0) {
			downloadThread.setName(nameThread);
		}
		downloadThread.start();
	}

	/**
	 * Both paths are made canonical, and base + fileName is returned unchanged only if it lies
	 * strictly inside base; a name such as "../x" that escapes, or any IOException, yields null.
	 */
	private static String themeFilePath(String base, String fileName) {
		try {
			File dir = new File(base).getCanonicalFile();
			File file = new File(base + fileName).getCanonicalFile();
			if (file.getPath().startsWith(dir.getPath() + File.separator)) {
				return base + fileName;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns the length of author + name + ".tmp" in the themes folder, 0 when it is missing or
	 * its path is rejected, and -1 if an exception is thrown.
	 */
	private long getDownloadedSize() {
		long resultSize = -1;

		try {
			String fileName = themeItem.getAuthor() + themeItem.getName();

			String path = themeFilePath(StoragePaths.themesDir, fileName + ".tmp");
			File file = path != null ? new File(path) : null;
			if (file != null && file.exists())
				resultSize = file.length();
			else
				resultSize = 0;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultSize;
	}

	/**
	 * The file name here is author + name + ".mx", the name a finished download is saved under.
	 */
	private boolean hasDownloadedFile() {
		String url = themeItem.getUrl();
		String downloadURL = url;
		String fileName = themeItem.getAuthor() + themeItem.getName() + ".mx";
		boolean	temp = false;
		if (fileName != null && fileName.length() != 0) {
			// Only the existence of the file is checked; its size and contents are not.
			File file = new File(StoragePaths.themesDir + fileName);
			if (file.exists()) {
				temp = true;
			} 
		} 
		return temp;
	}

	private void updateView() {
		// Sets the action icon and progress bar for the current state; actionButton and
		// progressBar must already be set by createView, and states not listed leave the views
		// unchanged.
		switch (state) {
		case Downloading:
			actionButton.setImageDrawable(ThemeApplyUtil.appContext.getResources()
					.getDrawable(R.drawable.download_unit_pause));
			progressBar.setVisibility(View.VISIBLE);
			break;
		case Pause:
			actionButton.setImageDrawable(ThemeApplyUtil.appContext.getResources()
					.getDrawable(R.drawable.download_unit_start));
			progressBar.setProgress(progress);
			progressBar.setVisibility(View.VISIBLE);
			break;
		case Installed:
			actionButton.setImageDrawable(ThemeApplyUtil.appContext.getResources()
					.getDrawable(R.drawable.download_unit_start));

			progressBar.setVisibility(View.GONE);
			break;
		case DownloadNotInstall:
			actionButton.setImageDrawable(ThemeApplyUtil.appContext.getResources()
					.getDrawable(R.drawable.download_unit_pause));
			progressBar.setProgress(100);
			progressBar.setVisibility(View.GONE);
			break;
		case Planned:
			actionButton.setImageDrawable(ThemeApplyUtil.appContext.getResources()
					.getDrawable(R.drawable.download_unit_start));

			progressBar.setVisibility(View.GONE);
			break;
		case Update:
			actionButton.setImageDrawable(ThemeApplyUtil.appContext.getResources()
					.getDrawable(R.drawable.download_unit_start));

			progressBar.setVisibility(View.GONE);
			break;
		case Err:
			actionButton.setImageDrawable(ThemeApplyUtil.appContext.getResources()
					.getDrawable(R.drawable.download_unit_start));

			progressBar.setProgress(progress);
			progressBar.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * Installed package names are compared with the item's theme package. On a match the unit
	 * becomes Installed, its files are removed, the state is persisted and the receiver is
	 * unregistered.
	 */
	private void checkInstalled() {

		PackageManager pm = ThemeApplyUtil.appContext.getPackageManager();
		List<PackageInfo> packages = pm.getInstalledPackages(0);
		boolean installed = false;
		// The loop stops at the first package whose name equals the item thumbnail, so installed
		// reflects only that match.
		for(int i=0; i<packages.size(); i++) {
			PackageInfo packageInfo = packages.get(i);
			String str_packagename = packageInfo.applicationInfo.packageName;
			try {
				String story = themeItem.getThumbnail();
				if (str_packagename.equals(story)) {
					installed = true;
					break;
				}else{
					installed = false;
				}
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
			
		}

		if (installed) {
			state = DownloadState.Installed;
			deleteTempFiles();
			saveRecord();
			if (callback != null) {
				BaseCallback currentCallback = callback;
			}
			// Reached only on a match, so a receiver that is not registered makes this throw;
			// onReceive catches that around its call.
			ThemeApplyUtil.appContext.unregisterReceiver(this);
		}
	}

	/**
	 * Writes a partial record of name, state code and, only once the total byte count is known,
	 * that count as the score; updateTheme gets no other fields, and the result is always 0.
	 */
	private int saveRecord() {
		DownloadRecord dr = new DownloadRecord();
		String nameRecord = null;
		nameRecord = themeItem.getName();
		if (nameRecord != null) {
			nameRecord = nameRecord.toString();
		}
		dr.name = nameRecord;
		Integer stateCode = state.code;
		if (stateCode != null) {
			dr.state = stateCode.toString();
		}
		if (themeItem.totalBytes > 0)
			dr.score = String.valueOf(themeItem.totalBytes);

		ThemeDatabaseHelper db = new ThemeDatabaseHelper(ThemeApplyUtil.appContext);
		db.updateTheme(dr);

		return 0;
	}

	/**
	 * Inflates a card holding one item row and binds the views that updateView and
	 * onDownloadProgress use; the name field shows the author, and the card's id is set to
	 * position.
	 */
	public final View createView(Context context,int position) {

		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.rootView = inflater.inflate(R.layout.theme_download_card, null);
		this.contentLayout = (LinearLayout) this.rootView.findViewById(R.id.card_content);
		this.contentLayout.removeAllViews();

		View listItem = this.inflater.inflate(R.layout.theme_download_item, null);
		listItem.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));

		this.nameView = (TextView) listItem.findViewById(R.id.theme_name);
		try {
			String author = themeItem.getAuthor();
			this.nameView.setText(author);
		} catch (Exception e) {
			e.printStackTrace();
		}

		this.progressBar = (ProgressBar) listItem.findViewById(R.id.progress);
		this.percentView = (TextView) listItem.findViewById(R.id.percentage);
		this.progressBar.setProgress(this.progress);
		this.percentView.setText(new StringBuilder(String.valueOf(this.progress)).append("%").toString());

		this.actionButton = (ImageButton) listItem.findViewById(R.id.operation);
		this.actionButton.setOnClickListener(this.clickListener);
		this.updateView();

		this.contentLayout.addView(listItem);
		rootView.setId(position);
		rootView.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
		return this.rootView;

	}

	public final T_ThemeItemInfo getItemInfo() {
		return this.themeItem;
	}

	public final void setStateByIndex(int stateIndex) {
		this.state = DownloadState.fromCode(stateIndex);
	}

	public final void setListener(ThemeDownloadListener listener) {
		this.listener = listener;
	}

	/**
	 * Parses a decimal state code and throws NumberFormatException on any other text.
	 */
	public final void setStateByName(String stateName) {
		this.state = DownloadState.fromCode(Integer.parseInt(stateName));
	}

	/**
	 * Throws a NullPointerException when the item name is null; findByName catches it per element.
	 */
	public final boolean matchesName(String name) {
		String nameItem = this.themeItem.getName();
		if (nameItem != null ) {
			nameItem = nameItem.toString();
		}
		return nameItem.equals(name);
	}

	/**
	 * Without the finished .mx file the unit falls back to Planned and is saved; with it, the unit
	 * listens for packages being added, removed or replaced, filtered to the "package" data
	 * scheme.
	 */
	public final void install() {
		if (!this.hasDownloadedFile()) {
			this.state = DownloadState.Planned;
			this.saveRecord();
			if (this.progressBar != null) {
				this.progressBar.setVisibility(View.GONE);
			}
		} else {
			this.intentFilter = new IntentFilter("DOWNLOAD_INTENTFILTER");
			this.intentFilter
					.addAction("android.intent.action.PACKAGE_ADDED");
			this.intentFilter.addAction("android.intent.action.PACKAGE_REMOVED");
			this.intentFilter.addAction("android.intent.action.PACKAGE_REPLACED");
			this.intentFilter.addDataScheme("package");
			ThemeApplyUtil.appContext.registerReceiver(this, this.intentFilter);
		}
	}

	/**
	 * A new unit's first start: its record is inserted and the file downloaded from the beginning.
	 */
	public final void start() {
		this.startDownload(true);
	}

	/**
	 * Only an Err state makes the bar visible again; the .tmp file is kept and the existing record
	 * updated rather than a new one inserted.
	 */
	public final void retry() {
		if (this.state == DownloadState.Err) {
			if (this.progressBar != null) {
				this.progressBar.setVisibility(View.VISIBLE);
			}
		}
		this.startDownload(false);
	}

	/**
	 * Deletes the files first, so the download starts over and a new record is inserted.
	 */
	public final void resume() {
		this.deleteTempFiles();
		this.startDownload(true);
	}

	/**
	 * Stops the thread before deleting the files so the thread is not left writing to them.
	 */
	public final void queue() {
		this.stopThread();
		this.deleteTempFiles();
		this.state = DownloadState.Planned;
		this.saveRecord();
	}

	/**
	 * The Pause state is saved before the thread is cancelled.
	 */
	public final void pause() {
		this.state = DownloadState.Pause;
		this.saveRecord();
		this.stopThread();
	}

	/**
	 * Only a live thread is cancelled; a finished or never-started one is left as is.
	 */
	public final void stopThread() {
		if ((this.downloadThread != null) && (this.downloadThread.isAlive())) {
			this.downloadThread.cancel();
		}

	}

	/**
	 * Stops, deletes files and leaves package events, then drops the first listed unit with the
	 * same name, which need not be this object, and calls queryRecord on it.
	 */
	public final void cancel() {
		this.stopThread();
		this.deleteTempFiles();
		try {
			ThemeApplyUtil.appContext.unregisterReceiver(this);
		} catch (IllegalArgumentException e) {
			// not registered
		}

		// Rebuilds the manager, and so its list, if instance was set to null.
		DownloadUnitManager.getInstance();
		String themeid = themeItem.getName();
		if (themeid != null && themeid.length() != 0) {
			T_DownloadUnit unit = DownloadUnitManager.findByName(themeid);
			if (unit != null) {
				DownloadUnitManager.remove(unit);
				DownloadUnitManager.queryRecord(unit);
			}
		}
	}

	public final DownloadState getState() {
		return this.state;
	}

	/**
	 * For Installed or DownloadNotInstall, a missing package sends the unit back to
	 * DownloadNotInstall if the .mx file exists or to Planned if not; updateView runs at the end
	 * in every case.
	 */
	public final void refreshState() {
		Boolean installed = false;
		if ((this.state == DownloadState.Installed)
				|| (this.state == DownloadState.DownloadNotInstall)) {
			String story = themeItem.getThumbnail();
			PackageManager pm = ThemeApplyUtil.appContext.getPackageManager();
			List<PackageInfo> packages = pm.getInstalledPackages(0);
			String str_packagename = null;
			for (int i = 0; i < packages.size(); i++) {
				PackageInfo packageInfo = packages.get(i);
				str_packagename = packageInfo.applicationInfo.packageName;
				Logger.log("TAG", "str_packagename=" + str_packagename);
				Logger.log("TAG", "str_packagename1=" + packageInfo.packageName);
				if (str_packagename.equals(story)) {
					installed = true;
					break;
				}
			}
			if (!installed) {
				if (!this.hasDownloadedFile()) {
					this.state = DownloadState.Planned;
				} else {
					this.state = DownloadState.DownloadNotInstall;
				}
				this.updateView();
			}
		}
		this.updateView();
	}

	/**
	 * Deletes author + name and author + name + ".tmp" in the themes folder; a missing file is not
	 * an error, and a rejected path returns without deleting anything.
	 */
	public final void deleteTempFiles() {
		try {
			String path = themeFilePath(StoragePaths.themesDir, themeItem.getAuthor()
					+ themeItem.getName());
			if (path == null) {
				return;
			}
			String tempPath = path + ".tmp";
			File pathFile = new File(path);
			pathFile.delete();
			File tempPathFile = new File(tempPath);
			tempPathFile.delete();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Takes the same-named unit out of the manager, reads a theme from the finished .mx file and
	 * puts it first in ForeignMainActivity.pendingItems, creating that list if needed, before
	 * refreshing local adapters; it always returns 0.
	 */
	public final long onComplete() {
			DownloadUnitManager.getInstance();
			String themeid = themeItem.getName();
			Logger.log("test", "11remove===========" + themeid);
			if (themeid != null && themeid.length() != 0) {
				Logger.log("test", "22remove===========" + themeid);
				T_DownloadUnit unit = DownloadUnitManager.findByName(themeid);
				if (unit != null) {
					Logger.log("test", "33remove===========" + themeid);
					DownloadUnitManager.remove(unit);
					DownloadUnitManager.queryRecord(unit);
				} else {
					Logger.log("test", "44remove===========" + themeid);
				}
			}

		String filepath = themeFilePath(StoragePaths.themesDir, themeItem.getAuthor()
				+ themeItem.getName()+ ".mx");
		if (filepath == null) {
			return 0;
		}

		File file = new File(filepath);
		Context inContext = ThemeApplyUtil.appContext;
		String srcPath = file.getAbsolutePath();

		T_LocalThemeItem item = ThemeUtil.getThemeItemFromPath(inContext,
				srcPath);

		if(item != null){
			if(ForeignMainActivity.pendingItems != null){
				ForeignMainActivity.pendingItems.add(0, item);
			}else{
				ForeignMainActivity.pendingItems = new ArrayList<T_LocalThemeItem>();
				ForeignMainActivity.pendingItems.add(0, item);
			}
			Local.refreshLocalAdapters();
		}
		return 0;
	}

	public final String getSizeText() {
		return this.sizeText;
	}

	public final int getProgress() {
		return this.progress;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// An install or replace while the file waits to be installed re-checks the installed
		// packages.
		if ((state == DownloadState.DownloadNotInstall)
				&& ("android.intent.action.PACKAGE_ADDED".equals(intent
						.getAction()) || "android.intent.action.PACKAGE_REPLACED"
						.equals(intent.getAction()))) {
			try {
				this.checkInstalled();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if ((this.state == DownloadState.Installed)
				&& "android.intent.action.PACKAGE_REMOVED".equals(intent
						.getAction())) {

			// Planned is set first; checkInstalled switches back to Installed if the package is
			// still present, and the state is saved after that either way.
			this.state = DownloadState.Planned;
			this.checkInstalled();
			this.saveRecord();
			if ((this.state == DownloadState.Planned) && (this.callback != null)) {
				BaseCallback currentCallback = this.callback;
			}
			try {
				ThemeApplyUtil.appContext.unregisterReceiver(this);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
	
	/**
	 * On the first call allBytes is saved as the total. Progress comes from the .tmp file length,
	 * not downloadedBytes: 3145728 of 10485760 gives 30% and "3MB/10MB".
	 */
	@Override
	public final void onDownloadProgress(final long downloadedBytes, final long allBytes, boolean finished,
			T_ThemeItemInfo item) {
			Thread.currentThread().getName();
			long i1 = Long.valueOf(String.valueOf(themeItem.getScore()))
					.longValue();
			if (tag) {
				themeItem.totalBytes = allBytes;
				tag = false;
				saveRecord();
			}

			if (finished) {
				if (progressBar != null) {
					progressBar.setProgress(100);
				}
			} else {
				long progressBar = getDownloadedSize();
				int progress = (int) (progressBar * 100 / allBytes);

				String kbText1 = "";
				if (progressBar != 0 && progressBar > 1048576) {
					kbText1 = String.valueOf(progressBar / 1024 / 1024) + "MB";
				} else {
					kbText1 = String.valueOf(progressBar / 1024) + "KB";
				}
				String kbText = "";
				if (allBytes != 0 && allBytes > 1048576) {
					kbText = String.valueOf(allBytes / 1024 / 1024) + "MB";
				} else {
					kbText = String.valueOf(allBytes / 1024) + "KB";
				}

				String fileprogress = kbText1 + "/" + kbText;
				// Capped at 100 because the file on disk can exceed the reported total.
				if (progress > 100){
					progress = 100;
				}
				Logger.log("test", ">>>>>>>>>>>>progressBar>>>>>>>>>================="
						+ progressBar + "===pro===" + progress);

				// only post UI updates every 5 percent, and for the first few percent
				if ((progress % 5 == 0) || (progress < 5)) {
					Bundle b = new Bundle();
					b.putInt("DOWNLOAD", progress);
					b.putString("fileprogress", fileprogress);
					Message msg = new Message();
					msg.what = 1280;
					msg.setData(b);
					handler.sendMessage(msg);
					Thread.yield();
				}
			}
	}

}
