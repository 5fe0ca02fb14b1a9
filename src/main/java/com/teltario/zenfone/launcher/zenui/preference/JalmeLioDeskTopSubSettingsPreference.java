/*
 * Hosts one of several launcher settings pages, chosen by the int extra "WHICH_SETTING" in
 * onCreate, which sets the title, inflates that page's preferences and wires them to this
 * activity's click and change listeners. onPreferenceClick then routes each key to an action:
 * opening sub-settings activities, toggling gesture flags in LauncherPrefs, showing export and
 * import confirm dialogs, or opening store, update and help screens. The static fontStyleMode
 * computed in onCreate decides where the font style entry leads, and onResume refreshes the
 * gesture summary from stored settings. A picked lock background image comes back through
 * onActivityResult and is handed to CropActivity. When restartNeeded has been set, onPause
 * restarts the process.
 */
package com.teltario.zenfone.launcher.zenui.preference;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceGroup;
import android.preference.PreferenceScreen;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.teltario.zenfone.launcher.zenui.Launcher;
import com.teltario.zenfone.launcher.zenui.LauncherApplication;
import com.teltario.zenfone.launcher.zenui.R;
import com.teltario.zenfone.launcher.zenui.crop.activity.CropActivity;
import com.teltario.zenfone.launcher.zenui.device.LauncherUtils;
import com.teltario.zenfone.launcher.zenui.main.common.ConfirmDialog;
import com.teltario.zenfone.launcher.zenui.main.common.ConfirmDialog2;
import com.teltario.zenfone.launcher.zenui.main.common.DensityUtils;
import com.teltario.zenfone.launcher.zenui.update.UpdateManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.Calendar;

public class JalmeLioDeskTopSubSettingsPreference extends PreferenceActivity
		implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener,
		View.OnClickListener {
	/**
	 * Page index taken from the "WHICH_SETTING" extra, defaulting to 0: 0 is desktop, 1 animation,
	 * 2 gesture and 4 about. Any other value, 3 included, matches the default case and leaves the
	 * page with no title text and no preferences.
	 */
	private int selectedSetting = 0;
	private TextView titleView = null;
	private ImageView closeButton = null;
	private CheckBoxPreference wallpaperScrollingPref;
	private PreferenceScreen fontSizePref;
	private PreferenceScreen fontColorPref;
	/**
	 * Static, so it is shared by all instances and holds the value from the last desktop page
	 * created: 1 when the system font list activity resolves, 0 when one of the DensityUtils font
	 * checks passes, -1 otherwise. onPreferenceClick reads it to choose the font style action.
	 */
	private static int fontStyleMode = 0;
	private PreferenceScreen fontStylePref;
	private Preference exportDbPref;
	private Preference importDbPref;
	private CheckBoxPreference statusBarPref;
	private CheckBoxPreference autoStartPref;
	private PreferenceScreen desktopMenuPref;
	private PreferenceScreen updatePref;
	private PreferenceScreen scorePref;
	private PreferenceScreen feedbackPref;
	private PreferenceScreen translationPref;

	private CheckBoxPreference hideStatusBarPref;
	/**
	 * Holds the "firstInitData" flag, which guards the one-time move of the older swipe-up flag
	 * into a gesture setting on the gesture page.
	 */
	private SharedPreferences firstRunPrefs;

	// When set, the launcher process is restarted as this screen pauses
	boolean restartNeeded = false;

	/**
	 * Set by the database import: the process is restarted when this screen pauses.
	 */
	void setNeedsRestart(boolean restartNeeded) {
		this.restartNeeded = restartNeeded;
	}

	/**
	 * Copies the contents of one file to another.
	 */
	public static void copyFile(File srFile, File dtFile) throws IOException {
		// If opening the destination fails, the source stream that is already open is closed
		// before the exception is rethrown, so it is not left open.
		FileInputStream in = new FileInputStream(srFile);
		FileOutputStream out;
		try {
			out = new FileOutputStream(dtFile);
		} catch (IOException e) {
			in.close();
			throw e;
		}

		FileChannel inChannel = in.getChannel();
		FileChannel outChannel = out.getChannel();

		try {
			// Copies from position 0 up to the source size at call time in a single transferTo
			// call, and the finally block closes both channels whether or not the copy throws.
			inChannel.transferTo(0, inChannel.size(), outChannel);
		} finally {
			if (inChannel != null)
				inChannel.close();
			if (outChannel != null)
				outChannel.close();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled pickers are ignored. Request code 1 is the one started by the "lockCustomBG"
		// click.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 1:
				try {
					Uri selectImages = data.getData();

					// Asks the media provider for the picked image's file path and stored
					// orientation, so the crop screen can load and rotate it.
					String[] fileColumn = { MediaStore.Images.Media.DATA,
							MediaStore.Images.ImageColumns.ORIENTATION };
					Cursor cursor = getContentResolver().query(selectImages,
							fileColumn, null, null, null);
					String bmp_path = null;
					int orientation = 0;
					// A read error is swallowed and leaves bmp_path null, so nothing is launched.
					// A null cursor throws in moveToFirst, which the inner catch takes, and then
					// throws again in finally; that second NullPointerException reaches the outer
					// catch and is dropped silently.
					try {
						if (cursor.moveToFirst()) {

							int columnIndex = cursor
									.getColumnIndex(fileColumn[0]);
							bmp_path = cursor.getString(columnIndex);
							orientation = cursor
									.getInt(cursor
											.getColumnIndex(fileColumn[1]));
						}
					} catch (Exception e) {
					} finally {
						cursor.close();
					}

					// Only an image with a readable path opens the crop screen, with the path, the
					// orientation and a custom background selector of 2 as extras.
					if (bmp_path != null) {
						Intent i = new Intent(this, CropActivity.class);
						i.putExtra("jalmelio_which_custom_bg", 2);
						i.putExtra("bmp_path", bmp_path);
						i.putExtra("bmp_rotation", orientation);
						startActivity(i);
					}
				} catch (NullPointerException e) {

				} catch (RuntimeException re) {
					// Other runtime failures, such as CropActivity failing to start, show the
					// gallery error toast. The NullPointerException catch above takes precedence
					// because it is more specific.
					DensityUtils.showToast(this,
							com.teltario.zenfone.launcher.zenui.R.string.crop_no_start_gallery,
							Toast.LENGTH_LONG);
				} catch (Exception e) {
					DensityUtils.showToast(this,
							com.teltario.zenfone.launcher.zenui.R.string.crop_no_start_gallery,
							Toast.LENGTH_LONG);
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the back image in the title bar is handled, and it closes this page.
		case R.id.main_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_main);
		// Preference values for every page are read from and written to this named file instead of
		// the default one. The name has to be set before the XML is inflated below so that the
		// preferences bind to it.
		getPreferenceManager().setSharedPreferencesName(
				"launcher.preferences.almostnexus");

		// Mode 0 is MODE_PRIVATE.
		firstRunPrefs = getSharedPreferences("ISFIRST", 0);

		titleView = (TextView) findViewById(R.id.main_title);
		closeButton = (ImageView) findViewById(R.id.main_back);
		Intent intent = getIntent();

		selectedSetting = intent.getIntExtra("WHICH_SETTING", 0);

		switch (selectedSetting) {
		case 0:
			titleView.setText(getResources().getString(
					R.string.setting_desktop_settings_title));
			addPreferencesFromResource(android.support.v7.appcompat.R.anim.abc_grow_fade_in_from_bottom);

			wallpaperScrollingPref = (CheckBoxPreference) findPreference("wallpaper_scrolling");
			fontSizePref = (PreferenceScreen) findPreference("FontPreferences");
			fontColorPref = (PreferenceScreen) findPreference("FontColorPreferences");
			fontStylePref = (PreferenceScreen) findPreference("FontStylePreferences");

			boolean getmode = false;

			// The font style target is chosen by probing. If the system settings font list
			// activity resolves, mode 1 opens it directly. Otherwise mode 0 sends the user to
			// display settings when DensityUtils reports support, and with no support the entry is
			// removed.
			Intent fonttIntent = new Intent(Intent.ACTION_MAIN);
			fonttIntent
					.setClassName("com.android.settings",
							"com.android.settings.flipfont.FontListProgressActivity");
			if (getPackageManager().resolveActivity(fonttIntent, 0) == null) {
				if (DensityUtils.supportsSystemFontStyle()) {
					fontStyleMode = 0;
					getmode = true;
				} else if (DensityUtils.supportsDisplayFontStyle()) {
					fontStyleMode = 0;
					getmode = true;
				} else {
					fontStyleMode = -1;
				}
			} else {
				fontStyleMode = 1;
				getmode = true;
			}
			// The entry is removed only in mode -1. Its click listener is still set below on the
			// detached preference.
			if (getmode == false) {
				PreferenceGroup check = (PreferenceGroup) findPreference("settings_father");
				check.removePreference(fontStylePref);
			}

			fontStylePref.setOnPreferenceClickListener(this);
			fontSizePref.setOnPreferenceClickListener(this);
			fontColorPref.setOnPreferenceClickListener(this);
			wallpaperScrollingPref.setOnPreferenceClickListener(this);

			break;
		case 1:
			titleView.setText(getResources().getString(
					R.string.setting_animation_title));
			addPreferencesFromResource(android.support.v7.appcompat.R.anim.abc_slide_in_bottom);
			break;

		case 2:
			titleView.setText(getResources().getString(
					R.string.setting_gestrue_title));

			addPreferencesFromResource(android.support.v7.appcompat.R.anim.abc_popup_enter);
			desktopMenuPref = (PreferenceScreen) findPreference("gestrue_open_desktop_menue");
			statusBarPref = (CheckBoxPreference) findPreference("gestrue_open_desktop_status_bar");
			autoStartPref = (CheckBoxPreference) findPreference("auto_start_jalmelio_launcher");
			// Writes the checkbox's persisted state into LauncherPrefs, so the two agree each time
			// the gesture page opens.
			if (autoStartPref.isChecked()) {
				LauncherPrefs.setAutoStartLauncher(this, true);
			} else {
				LauncherPrefs.setAutoStartLauncher(this, false);
			}
			exportDbPref = findPreference("db_export");
			importDbPref = findPreference("db_import");
			// One-time move for users who are not new: the older swipe-up flag maps to gesture
			// setting 2 when it is set and 3 when it is not, and then the flag is cleared. For new
			// users the flag stays true, so this check repeats on each visit.
			if (firstRunPrefs.getBoolean("firstInitData", true)) {
				if (!LauncherApplication.isNewUser) {
					if (LauncherPrefs.getGestureFlag(this, "isOpenUp")) {
						com.teltario.zenfone.launcher.zenui.device.LauncherPrefs.setGestureSettings(this, 2);
					} else {
						com.teltario.zenfone.launcher.zenui.device.LauncherPrefs.setGestureSettings(this, 3);
					}
					firstRunPrefs.edit().putBoolean("firstInitData", false)
							.commit();
				}
			}
			// The checkbox shows the stored "isOpenDown" flag rather than its own persisted value,
			// so it starts in step with what onPreferenceClick toggles.
			if (LauncherPrefs.getGestureFlag(this, "isOpenDown")) {
				statusBarPref.setChecked(true);
			} else {
				statusBarPref.setChecked(false);
			}
			autoStartPref.setOnPreferenceChangeListener(this);
			desktopMenuPref.setOnPreferenceClickListener(this);
			statusBarPref.setOnPreferenceClickListener(this);
			exportDbPref.setOnPreferenceClickListener(this);
			importDbPref.setOnPreferenceClickListener(this);
			break;
		case 4:
			titleView.setText(getResources().getString(
					R.string.setting_about_title));
			addPreferencesFromResource(android.support.v7.appcompat.R.anim.abc_fade_out);

			updatePref = (PreferenceScreen) findPreference("UpdateHomePreferences");
			scorePref = (PreferenceScreen) findPreference("ScoreHomePreferences");
			feedbackPref = (PreferenceScreen) findPreference("FeedBackPreferences");
			translationPref = (PreferenceScreen) findPreference("TranslationPreferences");
			updatePref.setOnPreferenceClickListener(this);
			scorePref.setOnPreferenceClickListener(this);
			feedbackPref.setOnPreferenceClickListener(this);
			translationPref.setOnPreferenceClickListener(this);

			// The stored server version code defaults to 0 when nothing has been saved under that
			// key.
			SharedPreferences prefs = com.teltario.zenfone.launcher.zenui.update.SettingsPrefs
					.getSettings(this);
			updatePref
					.setSummary("("
							+ getResources().getString(
									R.string.about_version_label)
							+ com.teltario.zenfone.launcher.zenui.main.common.DensityUtils.getVersionName(this) + ")");

			int themeVersion = com.teltario.zenfone.launcher.zenui.main.common.DensityUtils.getVersionCode(this);
			int servelVersion = prefs.getInt("update_service_ver",
					0);
			// The new-version widget is shown only when the stored server code exceeds this
			// build's version code. For example, a stored 25 against a build of 24 shows it, while
			// the default 0 shows the other layout.
			if (servelVersion > themeVersion) {
				updatePref
						.setWidgetLayoutResource(R.layout.setting_about_widget_has_new_version);
			} else {
				updatePref
						.setWidgetLayoutResource(R.layout.setting_about_widget_not_new_version);
			}
			break;

		default:
			break;
		}

		// Set after the switch, so the back button works on every page, including the ones that
		// inflate nothing.
		closeButton.setOnClickListener(this);

	}

	@Override
	protected void onPause() {
		// The restart runs before super.onPause. With sdkVersion 7 or below, an alarm that starts
		// the launcher activity is set one second ahead (now + 1000 ms) and then the package is
		// restarted. Otherwise the
		// current process is simply killed.
		if (restartNeeded) {
			if (DensityUtils.sdkVersion <= 7) {
				Intent restartIntent = new Intent(getApplicationContext(),
						Launcher.class);
				PendingIntent mPendingIntent = PendingIntent.getActivity(
						getApplicationContext(), 0, restartIntent, 0);
				Calendar c = Calendar.getInstance();
				c.setTimeInMillis(System.currentTimeMillis());
				c.add(Calendar.SECOND, 1);
				AlarmManager mgr = (AlarmManager) getSystemService(ALARM_SERVICE);
				mgr.set(AlarmManager.RTC, c.getTimeInMillis(), mPendingIntent);
				ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
				am.restartPackage("com.jalmelio.launcher");
			} else {
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		}
		super.onPause();
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		// Only the auto-start checkbox is acted on.
		if (!preference.getKey().equals("information_remind")) {
			if ("auto_start_jalmelio_launcher".equals(preference.getKey())) {
				// The listener runs before the checkbox stores its new value, so isChecked still
				// reports the old state and the opposite is written. For example, if the box was
				// checked before the click, auto-start is turned off.
				if (autoStartPref.isChecked()) {
					LauncherPrefs.setAutoStartLauncher(this, false);
				} else {
					LauncherPrefs.setAutoStartLauncher(this, true);
				}
			}
		}

		// Returning true lets each change be persisted.
		return true;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		// Returned to the framework, where true marks the click as handled. Only the
		// "lockCustomBG" branch sets it.
		boolean flag = false;
		// Branches compare keys, so a preference reaches an action only if its key is one of these
		// strings.
		if ("gestrue_open_desktop_menue".equals(preference.getKey())) {
			Intent intent = new Intent(this,
					com.teltario.zenfone.launcher.zenui.setting.font.GestureSettingsActivity.class);
			startActivity(intent);
		} else if ("gestrue_open_desktop_status_bar"
				.equals(preference.getKey())) {
			// Flips the stored flag on each click, keeping it in step with the checkbox that
			// onCreate initialised from it.
			if (LauncherPrefs.getGestureFlag(this, "isOpenDown")) {
				LauncherPrefs.setGestureFlag(this, "isOpenDown", false);
			} else {
				LauncherPrefs.setGestureFlag(this, "isOpenDown", true);
			}
		} else if ("lockCustomBG".equals(preference.getKey())) {
			try {
				// Opens an image picker over internal media with request code 1, whose result
				// onActivityResult turns into a crop. Without a picker app the click does nothing.
				Intent i = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.INTERNAL_CONTENT_URI);
				startActivityForResult(i, 1);
				overridePendingTransition(
						com.google.android.gms.R.color.common_google_signin_btn_text_light_default,
						com.google.android.gms.R.color.common_google_signin_btn_text_light_disabled);
			} catch (ActivityNotFoundException anfe) {
			}
			flag = true;
		} else if ("hideStatusbar1".equals(preference.getKey())) {
			if (hideStatusBarPref.isChecked()) {
				LauncherPrefs.setLockHideStatusbar(this, 1);
			} else {
				LauncherPrefs.setLockHideStatusbar(this, 2);
			}
		} else if ("information_time".equals(preference.getKey())) {

		} else if ("db_export".equals(preference.getKey())) {

			// Export and import share the same confirm layout and title.
			// SettingsOptionClickListener receives this activity, option code 2 for export or 3
			// for import, and the dialog.
			final ConfirmDialog2 cd = new ConfirmDialog2(this)
					.setContentLayout(R.layout.dialog_back_up_confirm);
			DensityUtils.showConfirmDialog(this, cd, R.string.data_backup_title, R.string.data_backup_message,
					new SettingsOptionClickListener(this, 2, cd), false);
		} else if ("db_import".equals(preference.getKey())) {
			final ConfirmDialog2 cd = new ConfirmDialog2(this)
					.setContentLayout(R.layout.dialog_back_up_confirm);
			DensityUtils.showConfirmDialog(this, cd, R.string.data_backup_title, R.string.data_import_message,
					new SettingsOptionClickListener(this, 3, cd), false);
		} else if ("wallpaper_scrolling".equals(preference
				.getKey())) {
			// The workspace is a static field of Launcher. While it is null, the wallpaper
			// dimension is not recalculated.
			if (Launcher.mWorkspace != null) {
				Launcher.mWorkspace.updateWallpaperDimension();
			}
		} else if ("FontPreferences".equals(preference.getKey())) {
			Intent intent = new Intent(this,
					com.teltario.zenfone.launcher.zenui.setting.font.FontSizeSettingsActivity.class);
			startActivity(intent);
		} else if ("FontColorPreferences".equals(preference.getKey())) {
			Intent intent = new Intent(this,
					com.teltario.zenfone.launcher.zenui.setting.font.FontColorSettingsActivity.class);
			startActivity(intent);
		} else if ("FontStylePreferences".equals(preference.getKey())) {

			// Follows the mode computed in onCreate. Mode 0 opens display settings in a new task
			// and shows a hint toast, mode 1 opens the system font list activity, and any other
			// value does nothing.
			switch (fontStyleMode) {
			case 0:
				Intent adsetting = new Intent(
						android.provider.Settings.ACTION_DISPLAY_SETTINGS);
				adsetting.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(adsetting);
				com.teltario.zenfone.launcher.zenui.main.common.DensityUtils.showToast(this, R.string.font_style_msg,
						Toast.LENGTH_LONG);
				break;
			case 1:
				Intent appfontstyle = new Intent(Intent.ACTION_MAIN);
				appfontstyle
						.setComponent(new ComponentName(
								"com.android.settings",
								"com.android.settings.flipfont.FontListProgressActivity"));
				startActivity(appfontstyle);
				break;
			default:
				break;
			}

		} else if ("UpdateHomePreferences".equals(preference.getKey())) {
			// If the store app is installed, this opens this app's details page there and ignores
			// start failures. Without it, UpdateManager runs its own check.
			if (LauncherUtils.isPackageInstalled(this, "com.android.vending")) {
				Intent intent = new Intent();
				intent.setPackage("com.android.vending");
				Uri apkURI = Uri.parse("market://details?id=com.teltario.zenfone.launcher.zenui");
				intent.setData(apkURI);
				try {
					startActivity(intent);

				} catch (ActivityNotFoundException ex) {
				} catch (Exception ex) {

				}
			} else {
				UpdateManager updateManager = new UpdateManager(this, 0);
				updateManager.checkUpdate(0);
			}
		} else if ("FeedBackPreferences".equals(preference.getKey())) {
			final ConfirmDialog cd = new ConfirmDialog();
			cd.show(this,
					this.getResources().getString(android.support.v7.appcompat.R.color.dim_foreground_material_light));
		} else if ("ScoreHomePreferences".equals(preference.getKey())) {
			// Uses the same store link as the update entry. Here a start failure or a missing
			// store shows the no-component toast instead of falling back.
			if (LauncherUtils.isPackageInstalled(this, "com.android.vending")) {
				Intent intent = new Intent();
				intent.setPackage("com.android.vending");
				Uri apkURI = Uri.parse("market://details?id=com.teltario.zenfone.launcher.zenui");
				intent.setData(apkURI);
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException ex) {
					DensityUtils
							.showToast(this,
									com.teltario.zenfone.launcher.zenui.R.string.intent_no_component,
									Toast.LENGTH_SHORT);
				} catch (Exception ex) {

				}
			} else {
				DensityUtils.showToast(
						this,
						com.teltario.zenfone.launcher.zenui.R.string.intent_no_component,
						Toast.LENGTH_SHORT);
			}
		} else if ("TranslationPreferences".equals(preference.getKey())) {
			// Opens the help page with the translation string as its URL and the menu_out string
			// as its title.
			Intent intent = new Intent(this,
					com.teltario.zenfone.launcher.zenui.preference.SettingsHelpActivity.class);
			String sb = this.getResources().getString(R.string.translation);
			String title = this.getResources().getString(R.string.menu_out);
			intent.putExtra("help_url", sb);
			intent.putExtra("help_title", title);
			startActivity(intent);
		}
		return flag;
	}

	@Override
	protected void onResume() {
		super.onResume();

		// desktopMenuPref is assigned only on the gesture page, so other pages skip this block.
		// Refreshing on each resume shows the choice made in GestureSettingsActivity after
		// returning from it.
		if (desktopMenuPref != null) {

			int defaultSetting = com.teltario.zenfone.launcher.zenui.device.LauncherPrefs
					.getGestureSettings(this);

			String gestrueSummary = null;
			// Settings 0 to 3 map to their summary strings. Any other value leaves gestrueSummary
			// null, which clears the summary.
			switch (defaultSetting) {
			case 0:
				gestrueSummary = getString(R.string.four_fingers_open_preferences);
				break;
			case 1:
				gestrueSummary = getString(R.string.five_fingers_open_preferences);
				break;
			case 2:
				gestrueSummary = getString(R.string.two_fingers_open_preferences);
				break;
			case 3:
				gestrueSummary = getString(R.string.two_fingers_open_none);
				break;
			default:
				break;
			}

			desktopMenuPref.setSummary(gestrueSummary);
		}

	}
}
