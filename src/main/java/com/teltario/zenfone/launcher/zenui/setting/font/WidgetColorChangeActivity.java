/*
 * Lets the user pick a color for one widget kind, chosen by the widgetViewType intent extra: 1
 * switcher, 5 digital clock, 21 search bar. bindViews inflates a live preview of that widget and a
 * ColorGridAdapter palette, and tapping a swatch sets the ThemeUtils preview flag and color and
 * refreshes the preview. Confirm saves the color and position to LauncherPrefs. Confirm, cancel
 * and Back all clear the preview flags and return the type as the result. Widget update flags
 * cleared in bindViews are set back in onPause, onStop and onDestroy, and onDestroy also removes
 * the home key receiver registered in initLayout.
 */
package com.teltario.zenfone.launcher.zenui.setting.font;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.teltario.zenfone.launcher.zenui.device.LauncherPrefs;
import com.teltario.zenfone.launcher.zenui.main.common.ThemeUtils;
import com.teltario.zenfone.launcher.zenui.view.SearchFramLayoutView;
import com.teltario.zenfone.launcher.zenui.widget.switcher.aiJalmeLioSwitcherView;
import com.teltario.zenfone.launcher.zenui.widget.time.AiJalmeLioDigitalClockWeather;
import com.teltario.zenfone.launcher.zenui.widget.time.LightDigitalClock;
import com.google.android.gms.R;

public class WidgetColorChangeActivity extends BaseFontSettingsActivity implements View.OnClickListener, AdapterView.OnItemClickListener{

	/**
	 * HomeKeyReceiver compares against this extra key and value to tell a Home press from other
	 * dialog-close reasons.
	 */
	final String reasonExtraKey = "reason";
	final String homeKeyValue = "homekey";
	private FrameLayout switchFrame;
	private FrameLayout digitFrame;
	private GridView gridView;
	private Button confirmButton;
	private Button cancelButton;
	/**
	 * Position and ARGB color of the swatch last loaded or tapped; both are written to
	 * LauncherPrefs only on confirm.
	 */
	private int selectedPosition = -1;
	private int selectedColor;
	private ColorGridAdapter colorAdapter;
	private LayoutInflater inflater;
	private aiJalmeLioSwitcherView switchView;
	private LightDigitalClock digitalClock;
	private SearchFramLayoutView searchView;
	private HomeKeyReceiver homeKeyReceiver;
	// 1 switcher, 5 digital clock, 21 search bar
	int widgetViewType = 0;

	@Override
	public final void initLayout() {
		setContentView(R.layout.widget_color_change_activity);
		// Registered here and unregistered in onDestroy, where a null check covers a destroy that
		// happens before this ran.
		homeKeyReceiver = new HomeKeyReceiver(this);
		IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		registerReceiver(homeKeyReceiver, homeFilter);
	}
	
	@Override
	public final void loadSelection() {
		// Both values are reset to 0 first, so any type other than 1, 5 or 21 keeps 0.
		selectedPosition = 0;
		selectedColor = 0;
		switch (widgetViewType) {
			case 1:
				selectedPosition = LauncherPrefs.getSelectionState(this, "switch_selected_position");
				selectedColor = LauncherPrefs.getSelectionState(this, "switch_selected_color");
				break;
			case 5:
				selectedPosition = LauncherPrefs.getSelectionState(this, "digit_selected_position");
				selectedColor = LauncherPrefs.getSelectionState(this, "digit_selected_color");
				break;
			case 21:
				selectedPosition = LauncherPrefs.getSelectionState(this, "search_selected_position");
				selectedColor = LauncherPrefs.getSelectionState(this, "search_selected_color");
				break;
		}
	}

	@Override
	public final void bindViews() {

		Intent intent = getIntent();
		// A missing extra defaults to the switcher type 1.
		widgetViewType = intent.getIntExtra("widgetViewType",
				1);
		inflater = getLayoutInflater();
		switchFrame = (FrameLayout)findViewById(R.id.layout_parent);
		digitFrame = (FrameLayout)findViewById(R.id.layout_parent_special);
		View itemView = null;

		switch (widgetViewType) {
			case 1:
				switchFrame.setVisibility(View.VISIBLE);
				digitFrame.setVisibility(View.GONE);
				// Pauses live switcher updates while previewing; onPause, onStop and onDestroy set
				// the flag back to true.
				ThemeUtils.switcherUpdateAllowed = false;
				itemView = inflater.inflate(
						R.layout.widget_switcher_preview, null);
				switchView = (aiJalmeLioSwitcherView) itemView
						.findViewById(R.id.switch_view);
				switchView.findContainer();
				FrameLayout.LayoutParams itemLayoutParams = new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				itemLayoutParams.setMargins(0, 10, 0, 0);
				switchFrame.addView(itemView, itemLayoutParams);
				// The adapter uses its own codes: screen type 1 maps to palette type 1, 5 to 4,
				// and 21 to 5. That code also picks the pref key for the checked swatch.
				colorAdapter = new ColorGridAdapter(this, 1);
				break;
			case 5:
				switchFrame.setVisibility(View.GONE);
				digitFrame.setVisibility(View.VISIBLE);
				// The same pause as for the switcher, here for digital clock updates.
				ThemeUtils.digitClockUpdateAllowed = false;
				AiJalmeLioDigitalClockWeather digitalClockWeather = (AiJalmeLioDigitalClockWeather) inflater
						.inflate(R.string.create_calendar_message,
								null);
				digitalClock = (LightDigitalClock) digitalClockWeather
						.findViewById(android.support.v7.appcompat.R.dimen.abc_text_size_body_1_material);
				digitFrame.addView(digitalClockWeather);
				colorAdapter = new ColorGridAdapter(this, 4);
				break;
			case 21:
				switchFrame.setVisibility(View.VISIBLE);
				digitFrame.setVisibility(View.GONE);
				itemView = inflater.inflate(R.layout.widget_search_preview, null);
				searchView = (SearchFramLayoutView) itemView.findViewById(R.id.search_ll);
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				params.setMargins(0, 10, 0, 0);
				switchFrame.addView(itemView, params);
				colorAdapter = new ColorGridAdapter(this, 5);
				break;
		}

		gridView = (GridView)findViewById(R.id.gridViewColors);
		// For a type other than 1, 5 or 21, no adapter is created and the grid receives null.
		gridView.setAdapter(colorAdapter);
		confirmButton = (Button)findViewById(R.id.jalmelio_hide_app_ok);
		cancelButton = (Button)findViewById(R.id.jalmelio_hide_app_cancel);
	}

	@Override
	public final void bindListeners() {
		gridView.setOnItemClickListener(this);
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.jalmelio_hide_app_ok:
				ThemeUtils.widgetColorPreviewing = false;
				ThemeUtils.otherColorPreviewing =false;
				ThemeUtils.digitColorPreviewing = false;
				// Saves the color and its palette position under the keys for the type. The
				// position is what ColorGridAdapter reads to mark the swatch next time.
				switch (widgetViewType) {
					case 1:
						LauncherPrefs.setMenuInt(this,
								"switch_selected_color", selectedColor);
						LauncherPrefs.setMenuInt(this,
								"switch_selected_position", selectedPosition);
						break;
					case 5:
						LauncherPrefs.setMenuInt(this,
								"digit_selected_color", selectedColor);
						LauncherPrefs.setMenuInt(this,
								"digit_selected_position", selectedPosition);
						break;
					case 21:
						LauncherPrefs.setMenuInt(this, "search_selected_color", selectedColor);
						LauncherPrefs.setMenuInt(this, "search_selected_position", selectedPosition);
						break;
				}
				finishWithResult();
				break;
			case R.id.jalmelio_hide_app_cancel:
				ThemeUtils.widgetColorPreviewing = false;
				ThemeUtils.otherColorPreviewing =false;
				ThemeUtils.digitColorPreviewing = false;
				finishWithResult();
				break;
		}
	}

	private void finishWithResult() {
		int type = 0;
		// The extra echoes the type only for 1, 5 or 21; any other value is returned as 0.
		Intent intent = new Intent();
		switch (widgetViewType) {
			case 1:
				type = 1;
				break;
			case 5:
				type = 5;
				break;
			case 21:
				type = 21;
				break;
		}
		intent.putExtra("widgetViewType", type);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Restores all four update flags, although bindViews cleared only the switcher or the
		// digital clock flag.
		ThemeUtils.switcherUpdateAllowed = true;
		ThemeUtils.secondWidgetUpdateAllowed = true;
		ThemeUtils.thirdWidgetUpdateAllowed = true;
		ThemeUtils.digitClockUpdateAllowed = true;
		// switchView exists only for type 1, hence the null check.
		if (switchView != null) {
			switchView.releaseSwitchers();
		}
		if (homeKeyReceiver != null) {
			unregisterReceiver(homeKeyReceiver);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ColorViewHolder holder = (ColorViewHolder)view.getTag();
		// Marks the tapped position if its check mark is not showing, then the loop clears every
		// other position, so only the tapped swatch stays checked. For example, tapping 3 after 7
		// leaves only 3 true.
		if (!holder.checkView.isShown()) {
			colorAdapter.getCheckedStates().put(position, true);
		}
		colorAdapter.notifyDataSetChanged();
		int count = colorAdapter.getCount();
		for (int i = 0; i < count; i++) {
			if (i != position) {
				colorAdapter.getCheckedStates().put(i, false);
				colorAdapter.notifyDataSetChanged();
			}
		}

		// Each case stores the color as the preview color in ThemeUtils, sets the matching preview
		// flag and asks the preview view to redraw. The clock uses the digit fields, while the
		// switcher and search bar share the widget ones.
		switch (widgetViewType) {
			case 1:
				ThemeUtils.widgetColorPreviewing = true;
				selectedColor = colorAdapter.getColor(position);
				selectedPosition = position;
				ThemeUtils.widgetPreviewColor = selectedColor;
				switchView.refreshSwitchers();
				break;
			case 5:
				ThemeUtils.digitColorPreviewing = true;
				selectedColor = colorAdapter.getColor(position);
				selectedPosition = position;
				ThemeUtils.digitPreviewColor = selectedColor;
				digitalClock.updateColors();
				break;
			case 21:
				ThemeUtils.widgetColorPreviewing = true;
				selectedColor = colorAdapter.getColor(position);
				selectedPosition = position;
				ThemeUtils.widgetPreviewColor = selectedColor;
				searchView.applyTheme();
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back clears the previews and finishes with a result, then still passes the event on to
		// the base class.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			ThemeUtils.widgetColorPreviewing = false;
			ThemeUtils.otherColorPreviewing =false;
			ThemeUtils.digitColorPreviewing = false;
			finishWithResult();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		// Leaving the screen in any way re-enables widget updates, even when the activity is only
		// paused.
		super.onPause();
		ThemeUtils.switcherUpdateAllowed = true;
		ThemeUtils.secondWidgetUpdateAllowed = true;
		ThemeUtils.thirdWidgetUpdateAllowed = true;
		ThemeUtils.digitClockUpdateAllowed = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		ThemeUtils.switcherUpdateAllowed = true;
		ThemeUtils.secondWidgetUpdateAllowed = true;
		ThemeUtils.thirdWidgetUpdateAllowed = true;
		ThemeUtils.digitClockUpdateAllowed = true;
	}
}
