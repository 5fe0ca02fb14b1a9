/*
 * Builds the app-drawer settings screen from one of two preference XML resources stored in a named
 * shared-preferences file, and enables or disables the looping, grid and scrolling-effect items
 * according to the stored drawer style. The grid (rows by columns) is chosen in a four-button
 * dialog: with big system icons the options are 5x4, 5x5, 6x4 and 6x5, otherwise 4x4, 4x5, 5x4 and
 * 5x5, and getStyleLabel, buildRanksSummary and showStyleDialog all follow that same order. Static
 * helpers take the activity as an argument and work on its fields, so they need an instance whose
 * onCreate has run. A one-time flag in the "FirstDetection" file decides whether the drawer-style
 * item stays on screen.
 */
package com.teltario.zenfone.launcher.zenui.preference;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceGroup;
import android.preference.PreferenceScreen;
import android.support.v7.appcompat.R;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.teltario.zenfone.launcher.zenui.LauncherApplication;
import com.teltario.zenfone.launcher.zenui.main.common.ConfirmDialog2;
import com.teltario.zenfone.launcher.zenui.main.common.DensityUtils;

public class JalmeLioMainMenuSettingPreference extends PreferenceActivity
{
  private CheckBoxPreference mainMenuLoopingPreference = null;

  private ListPreference drawerRowsLandscapePreference = null;
  ListPreference drawerStylePreference = null;
  private ListPreference drawerScrollingEffectPreference = null;

  PreferenceScreen ranksPreferenceScreen = null;

  /**
   * Dialog views, rebuilt by showStyleDialog each time the grid dialog opens; they are null until
   * the first call.
   */
  RadioGroup styleRadioGroup = null;
  RadioButton styleRadioButton1 = null;
  RadioButton styleRadioButton2 = null;
  RadioButton styleRadioButton3 = null;
  RadioButton styleRadioButton4 = null;
  Button positiveButton = null;
  Button negativeButton = null;
  ConfirmDialog2 styleDialog = null;

  /**
   * Stored drawer style; updateDrawerState treats 0 as the all-apps layout, and a value of 1 on
   * first launch hides the drawer-style item.
   */
  private int layoutMode;
  private SharedPreferences firstDetectionPrefs = null;

  int selectedCount = 0;
  /**
   * Set to false by showStyleDialog when it builds the dialog and back to true by
   * resetPendingSetup.
   */
  boolean pendingSetup = true;

  // Runs when the drawer style's new-feature dialog closes: the item drops its "new" mark.
  DialogInterface.OnDismissListener newFunctionListener = new NewFunctionDismissListener(this);

  /**
   * Returns the label of grid option 1 to 4 from one of two string sets, chosen by the
   * big-system-icon setting; any other number yields null. Each label is the same string
   * buildRanksSummary appends for that option's grid, e.g. option 2 without big icons is the 4x5
   * label.
   */
  final String getStyleLabel(int style)
  {
    String res = null;
    boolean isfitBigSystemIcon = LauncherApplication.getIsfitBigSystemIcon();
    switch (style)
    {
    case 1:
      if (isfitBigSystemIcon)
        res = getString(R.color.switch_thumb_disabled_material_light);
      else
        res = getString(R.color.secondary_text_disabled_material_light);
      break;
    case 2:
      if (isfitBigSystemIcon)
        res = getString(R.color.switch_thumb_normal_material_dark);
      else
        res = getString(R.color.switch_thumb_disabled_material_dark);
      break;
    case 3:
      if (isfitBigSystemIcon)
        res = getString(R.color.switch_thumb_normal_material_light);
      else
        res = getString(R.color.switch_thumb_disabled_material_light);
      break;
    case 4:
      if (isfitBigSystemIcon)
        res = getString(R.color.abc_background_cache_hint_selector_material_dark);
      else
        res = getString(R.color.switch_thumb_normal_material_dark);
      break;
    }

    return res;
  }

  // Always builds the summary from the given rows and columns.
  static String getRanksSummary(JalmeLioMainMenuSettingPreference preference, boolean getFromPreferences, int rows, int columns)
  {
    return preference.buildRanksSummary(false, rows, columns);
  }

  /**
   * Returns a prefix, a colon and the label of the matching grid, or null when the rows and
   * columns match none of the four grids of the current icon mode. When getFromPreferences is true
   * the passed rows and columns are discarded and the stored landscape values are used instead.
   */
  final String buildRanksSummary(boolean getFromPreferences, int rows, int columns)
  {
    String str = null;
    String summary = getString(R.color.primary_dark_material_dark) + ":";

    if (getFromPreferences)
    {
      rows = LauncherPrefs.getDrawerRowsLandscape(this);
      columns = LauncherPrefs.getDrawerColumnsLandscape(this);
    }
    // Example: with big icons, 6 rows by 4 columns gives the option-3 label, while 4 by 4 matches
    // nothing here and the result stays null.
    if (LauncherApplication.getIsfitBigSystemIcon())
    {
      if ((rows == 5) && (columns == 4))
        str = summary + getString(R.color.switch_thumb_disabled_material_light);
      if ((rows == 5) && (columns == 5))
      {
        str = summary + getString(R.color.switch_thumb_normal_material_dark);
      }

      if ((rows == 6) && (columns == 4))
        str = summary + getString(R.color.switch_thumb_normal_material_light);
      if ((rows == 6) && (columns == 5))
        str = summary + getString(R.color.abc_background_cache_hint_selector_material_dark);
    }
    else
    {
      if ((rows == 4) && (columns == 4))
        str = summary + getString(R.color.secondary_text_disabled_material_light);
      if ((rows == 4) && (columns == 5))
        str = summary + getString(R.color.switch_thumb_disabled_material_dark);
      if ((rows == 5) && (columns == 4))
        str = summary + getString(R.color.switch_thumb_disabled_material_light);
      if ((rows == 5) && (columns == 5))
      {
        str = summary + getString(R.color.switch_thumb_normal_material_dark);
      }

    }

    return str;
  }

  /**
   * Style 0 disables the looping, grid and scrolling-effect items and shows the all-apps summary;
   * any other style enables them and shows the categories summary. Needs the lookups in onCreate
   * to have run first, since only the scrolling-effect field is checked for null.
   */
  final void updateDrawerState(int drawerStyle, boolean gray)
  {
    if (drawerStyle == 0)
    {
      this.mainMenuLoopingPreference.setEnabled(false);
      this.ranksPreferenceScreen.setEnabled(false);

      // The scrolling-effect item is looked up by key and may be absent from the loaded XML.
      if (this.drawerScrollingEffectPreference != null) {
        this.drawerScrollingEffectPreference.setEnabled(false);
      }
      this.drawerStylePreference.setSummary(getResources().getString(R.string.text_all_app));
    }
    else
    {
      this.mainMenuLoopingPreference.setEnabled(true);
      this.ranksPreferenceScreen.setEnabled(true);
      if (this.drawerScrollingEffectPreference != null) {
        this.drawerScrollingEffectPreference.setEnabled(true);
      }
      this.drawerStylePreference.setSummary(getResources().getString(R.string.text_categ));
    }
  }

  static void applyDrawerState(JalmeLioMainMenuSettingPreference preference, int drawerStyle, boolean gray)
  {
    // Only drawerStyle affects what updateDrawerState does.
    preference.updateDrawerState(drawerStyle, true);
  }

  static void resetPendingSetup(JalmeLioMainMenuSettingPreference preference, boolean value)
  {
    // Sets the flag to true whatever value is passed.
    preference.pendingSetup = true;
  }

  // Stores the rows and columns that belong to the chosen style.
  static void saveRanksChoice(JalmeLioMainMenuSettingPreference preference, int choice)
  {
    // Defaults are 5 rows by 4 columns; choices 0 to 3 give 4x4, 4x5, 5x4 and 5x5, the same order
    // as the non-big-icon options.
    int rows = 5;
    int columns = 4;
    switch (choice)
    {
    case 0:
      rows = 4;
      break;
    case 1:
      rows = 4;
      columns = 5;
      break;
    case 2:
      break;
    case 3:
      columns = 5;
      break;
    // Any other choice falls back to 4 rows by 5 columns.
    default:
      rows = 4;
      columns = 5;
      break;
    }
    LauncherPrefs.setDrawerRowsLandscape(preference, rows);
    LauncherPrefs.setDrawerColumnsLandscape(preference, columns);
  }

  /**
   * Builds a fresh dialog on every call, stores its views in the activity's fields, labels the
   * four buttons, checks the one matching the stored grid, then shows it.
   */
  static void showStyleDialog(JalmeLioMainMenuSettingPreference preference)
  {
    preference.pendingSetup = false;
    preference.styleDialog = new ConfirmDialog2(preference).setContentLayout(R.layout.drawer_grid_style_dialog);
    preference.styleRadioGroup = ((RadioGroup)preference.styleDialog.findViewById(R.id.check_radiogroup));
    preference.styleRadioButton1 = ((RadioButton)preference.styleDialog.findViewById(R.id.check_radiobtn_small));
    preference.styleRadioButton2 = ((RadioButton)preference.styleDialog.findViewById(R.id.check_radiobtn_defalt));
    preference.styleRadioButton3 = ((RadioButton)preference.styleDialog.findViewById(R.id.check_radiobtn_middle));
    preference.styleRadioButton4 = ((RadioButton)preference.styleDialog.findViewById(R.id.check_radiobtn_large));

    int width = DensityUtils.getScreenWidth(preference);
    int height = DensityUtils.getScreenHeight(preference);
    // A 320x480 screen only offers the first two styles.
    if ((width == 320) && (height == 480))
    {
      // 8 is View.GONE, so the two buttons are removed from the layout instead of leaving blank
      // space.
      preference.styleRadioButton3.setVisibility(8);
      preference.styleRadioButton4.setVisibility(8);
    }
    preference.positiveButton = ((Button)preference.styleDialog.findViewById(R.id.jalmelio_hide_app_ok));
    preference.negativeButton = ((Button)preference.styleDialog.findViewById(R.id.jalmelio_hide_app_cancel));
    preference.styleRadioButton1.setText(preference.getStyleLabel(1));
    preference.styleRadioButton2.setText(preference.getStyleLabel(2));
    preference.styleRadioButton3.setText(preference.getStyleLabel(3));
    preference.styleRadioButton4.setText(preference.getStyleLabel(4));

    int rows = LauncherPrefs.getDrawerRowsLandscape(preference);
    int columns = LauncherPrefs.getDrawerColumnsLandscape(preference);
    // Index 0 is the fallback for any grid not listed: without big icons, 4x5 gives 1, 5x4 gives
    // 2, 5x5 gives 3, and 4x4 or an unlisted pair such as 6x6 gives 0, checking the first button.
    int checkedIndex;
    if (LauncherApplication.getIsfitBigSystemIcon())
    {
      checkedIndex = ((rows == 5) && (columns == 5)) ? 1 : 0;
      if ((rows == 6) && (columns == 4))
        checkedIndex = 2;
      if ((rows == 6) && (columns == 5))
        checkedIndex = 3;
    }
    else
    {
      checkedIndex = ((rows == 4) && (columns == 5)) ? 1 : 0;
      if ((rows == 5) && (columns == 4))
        checkedIndex = 2;
      if ((rows == 5) && (columns == 5))
        checkedIndex = 3;
    }
    switch (checkedIndex)
    {
    case 0:
      preference.styleRadioButton1.setChecked(true);
      break;
    case 1:
      preference.styleRadioButton2.setChecked(true);
      break;
    case 2:
      preference.styleRadioButton3.setChecked(true);
      break;
    case 3:
      preference.styleRadioButton4.setChecked(true);
      break;
    }
    // Each button gets its own listener instance of the same type, bound to this activity.
    preference.positiveButton.setOnClickListener(new ChoiceDialogClickListener(preference));
    preference.negativeButton.setOnClickListener(new ChoiceDialogClickListener(preference));
    preference.styleDialog.show();
    // The dismiss listener is attached after show(), once the dialog is on screen.
    preference.styleDialog.setOnDismissListener(new DismissRefreshListener(preference));
  }

  /**
   * Order matters here: the shared-preferences name is set before XML is added so the items read
   * and write that file, lookups come before any use of the fields, and the change listener is
   * attached last, after the initial enabled state is applied.
   */
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.main_menu_setting_settings);

    getPreferenceManager().setSharedPreferencesName("launcher.preferences.almostnexus");
    if (com.teltario.zenfone.launcher.zenui.main.common.DensityUtils.useAlternatePreferences()) {
      addPreferencesFromResource(R.anim.abc_slide_out_bottom);
    } else {
      addPreferencesFromResource(R.anim.abc_slide_in_top);
    }

    this.mainMenuLoopingPreference = ((CheckBoxPreference)findPreference("mainmenuLooping"));

    this.drawerRowsLandscapePreference = ((ListPreference)findPreference("drawerRowsLandscape"));

    this.drawerStylePreference = ((ListPreference)findPreference("drawer_style"));
    this.firstDetectionPrefs = getSharedPreferences("FirstDetection", 0);

    this.layoutMode = LauncherPrefs.getDrawerStyle(this);

    // First launch only: records whether the stored style was 1 and clears the flag, each with its
    // own commit. Later launches keep that first answer even if the style changes.
    if (this.firstDetectionPrefs.getBoolean("first_Detection", true))
    {
      boolean isShowDrawer = this.layoutMode == 1;

      this.firstDetectionPrefs.edit().putBoolean("first_Detection", false).commit();
      this.firstDetectionPrefs.edit().putBoolean("is_show_Drawer", isShowDrawer).commit();
    }

    // When that first-launch answer was true the drawer-style item is removed from the
    // "settings_father" group; it still receives its listeners below but is no longer displayed.
    if (this.firstDetectionPrefs.getBoolean("is_show_Drawer", false))
    {
      PreferenceGroup fatherGroup = (PreferenceGroup)findPreference("settings_father");

      fatherGroup.removePreference(this.drawerStylePreference);
    }
    this.drawerStylePreference.setOnPreferenceClickListener(new NewFunctionClickListener(this));

    DensityUtils.setupNewFunctionPreference(this, R.layout.categories_style_select, R.layout.categories_style_listview, "newfunctionwithdrawerstyle", this.drawerStylePreference);

    this.drawerScrollingEffectPreference = ((ListPreference)findPreference("ui_drawer_scrolling_transition_effect"));

    DialogSeekBarPreference allappAlpha = ((DialogSeekBarPreference)findPreference("allapp_alpha_param"));

    boolean whichFirst = com.teltario.zenfone.launcher.zenui.device.LauncherPrefs.isWhichFirstState(this);

    // On a 1080x1920 screen the transparency item gets an empty summary and its enabled state is
    // left as loaded; on any other size it shows the which-first summary and is enabled only when
    // that state is set.
    if ((DensityUtils.getScreenWidth(this) == 1080) && 
      (DensityUtils.getScreenHeight(this) == 1920))
    {
      allappAlpha.setSummary("");
    }
    else
    {
      allappAlpha.setSummary(getResources().getString(R.string.whichfirst_summary));

      if (whichFirst)
        allappAlpha.setEnabled(true);
      else
        allappAlpha.setEnabled(false);
    }
    this.ranksPreferenceScreen = ((PreferenceScreen)findPreference("RanksPreferences"));

    // Passing true makes the zero rows and columns irrelevant: the summary comes from the stored
    // landscape grid.
    this.ranksPreferenceScreen.setSummary(buildRanksSummary(true, 0, 0));
    this.ranksPreferenceScreen.setOnPreferenceClickListener(new OptionalRefreshClickListener(this));

    // Read again so the enabled states below follow the current stored style.
    this.layoutMode = LauncherPrefs.getDrawerStyle(this);

    updateDrawerState(this.layoutMode, false);

    this.drawerStylePreference.setOnPreferenceChangeListener(new ValueChangeListener(this));
  }
}
