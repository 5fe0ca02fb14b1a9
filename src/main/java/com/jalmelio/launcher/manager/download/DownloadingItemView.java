/*
 * Builds one row in a list of active downloads and keeps it up to date. The constructor copies the
 * unit's name, size text and progress into an inflated row layout. It picks a pause or play icon
 * from the unit's state and asks DrawableLoader for the thumbnail, which IconCallback places by
 * tag. If a local theme is found for the unit's thumbnail key, the unit is removed from
 * DownloadUnitManager and the row is never added; otherwise the row joins the container.
 * UpdateHandler reads the package-private fields unit, container, itemView and timer and the
 * progress widgets to refresh or remove the row.
 */
package com.jalmelio.launcher.manager.download;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalmelio.launcher.R;
import com.jalmelio.launcher.manager.model.T_LocalThemeItem;
import com.jalmelio.launcher.manager.model.download.DownloadState;
import com.jalmelio.launcher.manager.model.download.DownloadUnitManager;
import com.jalmelio.launcher.manager.model.download.T_DownloadUnit;
import com.jalmelio.launcher.manager.theme.ThemeApplyUtil;

import java.util.Timer;

public final class DownloadingItemView {
	String title;
	String subtitle;

	Context context;

	/**
	 * Progress percentage read from the unit once, at construction; it feeds only the initial bar
	 * and label, so 42 gives the text "42%".
	 */
	int progress = 0;

	View itemView = null;

	TextView titleView;
	TextView percentView;
	TextView sizeView;
	ProgressBar progressBar;
	ImageView iconView;
	ImageView actionView;
	ImageView cancelView;

	private LayoutInflater inflater;

	public DownloadingItemView(final Context mContext,
			T_DownloadUnit unit_download, LinearLayout layout,
			final int unitId) {

		context = mContext;
		this.unit = unit_download;
		this.container = layout;

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.position = unitId;

		Logger.log("test",
				"TimerGetDown====11==mDownloadingList.size()"
						+ unit_download.getItemInfo().getId());
		Logger.log("test",
				"TimerGetDown====22==mDownloadingList.size()"
						+ unit_download.getItemInfo().getName());
		progress = unit_download.getProgress();
		Logger.log("test", "TimerGetDown======progressnum====" + progress);
		title = unit_download.getItemInfo().getName();
		subtitle = unit_download.getSizeText();

		// Inflated with no parent, so the row is given explicit layout params next, filling its
		// parent in both directions.
		itemView = inflater.inflate(R.layout.jalmelio_downloading_item, null);
		itemView.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.FILL_PARENT,
				AbsListView.LayoutParams.FILL_PARENT));

		titleView = (TextView) itemView
				.findViewById(R.id.download_list_item_TextView_title);
		progressBar = (ProgressBar) itemView
				.findViewById(R.id.download_list_item_ProgressBar);
		percentView = (TextView) itemView
				.findViewById(R.id.download_list_item_TextView_progress);
		sizeView = (TextView) itemView
				.findViewById(R.id.download_list_item_TextView_size);
		iconView = (ImageView) itemView
				.findViewById(R.id.download_list_item_ImageView_icon);
		actionView = (ImageView) itemView
				.findViewById(R.id.download_list_item_ImageView_action);
		cancelView = (ImageView) itemView
				.findViewById(R.id.download_list_item_ImageView_cancel);

		// Pause icon while the state is Downloading, play icon for any other state.
		if (unit_download.getState() == DownloadState.Downloading) {
			actionView.setImageDrawable(ThemeApplyUtil.appContext
					.getResources().getDrawable(
							R.drawable.operation_panel_download_pause));
		} else {
			actionView.setImageDrawable(ThemeApplyUtil.appContext
					.getResources().getDrawable(
							R.drawable.operation_panel_download_play));
		}

		titleView.setText(title);
		progressBar.setProgress(progress);
		percentView.setText(progress + "%");
		sizeView.setText(subtitle);
		// IconCallback finds the icon with findViewWithTag using this value, so a null or empty
		// thumbnail leaves the loaded icon with no target.
		String iconKey = unit_download.getItemInfo().getThumbnail();
		if (iconKey != null && iconKey.length() != 0) {
			iconView.setTag(iconKey);
		}

		DrawableLoader loader = new DrawableLoader();

		loader.load(unit_download.getItemInfo().getThumbUrl().toString(), unit_download
				.getItemInfo().getThumbnail().toString(), new IconCallback(
				this, itemView));

		// The thumbnail value doubles as the package name for the local theme lookup; any
		// exception leaves e null, and the row is then shown.
		String packName = null;
		T_LocalThemeItem e = null;
		try {
			packName = unit.getItemInfo().getThumbnail();
			e = ThemeApplyUtil.findThemeItemByPackage(packName);
		} catch (Exception e1) {
		}
		if (e != null) {

			DownloadUnitManager uMgr = DownloadUnitManager.getInstance();
			uMgr.isDownloading(e.getCateId());
			DownloadUnitManager.remove(unit);
		} else {

			container.addView(itemView);
		}

		// Listeners are attached whether or not the row was added to the container.
		actionView.setOnClickListener(new DownloadClickListener(this,
				unit_download));
		cancelView.setOnClickListener(new ConfirmDialogClickListener(this,
				unit_download));

		// The timer is created only for a running download whose row was added, and fires at once,
		// then every 500 ms. Otherwise it stays null.
		if (e == null && unit_download.getState() == DownloadState.Downloading) {
			timer = new Timer();
			timer.schedule(new ProgressTimerTask(this, (byte) 0), 0, 500);
		}
	}

	/**
	 * Field initializers run before the constructor body wherever they appear, so these defaults
	 * never overwrite the values the constructor assigns.
	 */
	T_DownloadUnit unit = null;

	private int position = 0;

	LinearLayout container = null;

	/**
	 * Created with the no-argument Handler constructor, so its messages run on the Looper of the
	 * thread that builds this view.
	 */
	Handler handler = new UpdateHandler(this);

	Timer timer;
}
