/*
 * Editing screen for local themes. onCreate takes the visible themes from
 * Local.filterVisibleThemes and shows them in a three-column grid through LocalThemeGridAdapter.
 * It routes the back, select-all and share buttons and both bars to one ThemeEditClickListener.
 * The adapter and item clicks are set only when the list is non-empty. onPause pauses the
 * adapter's image loader and onResume restarts it and redraws the grid. The activity registers
 * itself in ActivityStack as "localthemeedit".
 */
package com.jalmelio.launcher.manager.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.jalmelio.launcher.manager.activity.R;
import com.jalmelio.launcher.manager.adapter.LocalThemeGridAdapter;
import com.jalmelio.launcher.manager.download.ActivityStack;
import com.jalmelio.launcher.manager.model.T_LocalThemeItem;

import java.io.File;
import java.util.List;

public class LocalThemeEdit extends Activity {

	private GridView themeGrid = null; // 主题图标
	List themeItems; // 主题列表
	LocalThemeGridAdapter gridAdapter = null;

	/**
	 * Request code 1001, handed to the grid adapter.
	 */
	private int requestCode = 0x000003e9;
	private Button backButton;
	private Button selectAllButton;
	private Button shareButton;
	private LinearLayout topBar;
	private LinearLayout bottomBar;

	/**
	 * Drops the item from the shared pending list and deletes its file at getName() if present; no
	 * adapter is refreshed here.
	 */
	public static void deleteTheme(T_LocalThemeItem itemInfo) {
		ForeignMainActivity.pendingItems.remove(itemInfo);
		File f = new File(itemInfo.getName());
		if (f.exists()) {
			f.delete();
		}

	}

	private AdapterView.OnItemClickListener itemClickListener = new ThemeEditItemClickListener(this);

	View.OnClickListener buttonClickListener = new ThemeEditClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.d("_MyLog:", "LocalThemeEdit");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.local_theme_edit);

		themeItems = Local.filterVisibleThemes();
		themeGrid = (GridView) findViewById(R.id.local_theme_edit_grid_good_items);
		backButton = (Button) findViewById(R.id.leture_detail_bottom_bar_button_back);
		selectAllButton = (Button) findViewById(R.id.foreign_theme_edit_bottom_bar_button_select_all);
		shareButton = (Button) findViewById(R.id.foreign_theme_edit_bottom_bar_button_share);
		topBar = (LinearLayout) findViewById(R.id.local_theme_edit_top_bar);
		bottomBar = (LinearLayout) findViewById(R.id.foreign_theme_edit_bottom_bar);

		backButton.setOnClickListener(buttonClickListener);
		selectAllButton.setOnClickListener(buttonClickListener);
		shareButton.setOnClickListener(buttonClickListener);
		// The bars get the same listener, so taps on them are handled there rather than passing to
		// the views behind.
		topBar.setOnClickListener(buttonClickListener);
		bottomBar.setOnClickListener(buttonClickListener);
		if (themeItems != null && themeItems.size() > 0) {
			gridAdapter = new LocalThemeGridAdapter(this, themeItems, requestCode);
			themeGrid.setAdapter(gridAdapter);
			themeGrid.setNumColumns(3);
			themeGrid.setOnItemClickListener(itemClickListener);
		}

		ActivityStack.getInstance().register("localthemeedit", this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// The null check is needed because the adapter exists only when onCreate found themes.
		if (gridAdapter != null) {
			gridAdapter.imageLoader.pauseTasks();
			gridAdapter.imageLoader.setPauseWork(true);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (gridAdapter != null) {
			// The grid is redrawn after the loader is allowed to run again.
			gridAdapter.imageLoader.setPauseWork(false);
			gridAdapter.notifyDataSetChanged();
		}

	}

}
