package com.teltario.zenfone.launcher.zenui.preference;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.View;
import android.widget.TextView;

import com.teltario.zenfone.launcher.zenui.LauncherApplication;
import com.teltario.zenfone.launcher.zenui.R;
import com.teltario.zenfone.launcher.zenui.main.common.DensityUtils;
import com.teltario.zenfone.launcher.zenui.resolver.ResolverUtils;

/**
 * Desktop tab of the settings host (page "A"): whether this launcher is the default home app, the
 * desktop, animation, gesture and about screens (JalmeLioDeskTopSubSettingsPreference) and a reset
 * of the label font and colour. The host tells it through "com.jalmelio.action.defalut.desktop"
 * when the default may have changed.
 */
public class JalmeLioDeskTopSettingPreference extends PreferenceActivity implements Preference.OnPreferenceClickListener
{
  Context context = null;
  // Offers to make this launcher the default home app.
  AlertDialog firstDialog = null;
  // Offers to stop being the default home app.
  AlertDialog secondDialog = null;

  private Preference launcherDefaultPreference = null;
  private WhichActionReceiver whichActionReceiver = null;

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    this.context = this;

    getPreferenceManager().setSharedPreferencesName("launcher.preferences.almostnexus");
    addPreferencesFromResource(R.xml.jalmelio_desktop_settings);

    this.launcherDefaultPreference = findPreference("jalmelio_launcher_default");
    this.launcherDefaultPreference.setOnPreferenceClickListener(this);
    findPreference("desktop_settings").setOnPreferenceClickListener(this);
    findPreference("animation_settings").setOnPreferenceClickListener(this);
    findPreference("gesture_settings").setOnPreferenceClickListener(this);
    findPreference("reset_font_color").setOnPreferenceClickListener(this);
    findPreference("about_settings").setOnPreferenceClickListener(this);

    this.whichActionReceiver = new WhichActionReceiver(this, (byte) 0);
    registerReceiver(this.whichActionReceiver, new IntentFilter("com.jalmelio.action.defalut.desktop"));

    refresh();
  }

  protected void onDestroy()
  {
    unregisterReceiver(this.whichActionReceiver);
    super.onDestroy();
  }

  /**
   * Re-reads whether this launcher is the default home app, stores it and shows it.
   */
  final void refresh()
  {
    boolean isDefault = DensityUtils.isDefaultLauncher(this);
    LauncherPrefs.setLauncherDefault(this, isDefault);
    this.launcherDefaultPreference.setSummary(isDefault ? R.string.pref_title_jalmelio_launcher_yes
        : R.string.pref_title_launcher_default_on_pop);
  }

  /**
   * Opens the HOME chooser (the launcher's own one, with its hint) as request 56. Inside the host
   * the request goes through it, so that the host hears it return and sends WHICH=0.
   */
  final void setAsDefaultLauncher()
  {
    Intent intent = new Intent(Intent.ACTION_MAIN);
    intent.addCategory(Intent.CATEGORY_HOME);
    intent.setComponent(new ComponentName(getPackageName(), LauncherApplication.sIsShow16
        ? "com.teltario.zenfone.launcher.zenui.resolver.ResolverActivity"
        : "com.teltario.zenfone.launcher.zenui.resolver.ResolverListActivity"));
    Activity starter = getParent() != null ? getParent() : this;
    try
    {
      starter.startActivityForResult(intent, 56);
      ResolverUtils.setShowWindowPref(this, true);
    }
    catch (ActivityNotFoundException ex)
    {
      // Without the launcher's chooser the system's one asks.
      intent.setComponent(null);
      starter.startActivityForResult(intent, 56);
    }
  }

  /**
   * Standing alone (not in the host), the chooser's return comes here: the same as WHICH=0.
   */
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    if (requestCode == 56)
    {
      refresh();
      if (!DensityUtils.isDefaultLauncher(this))
        showDefaultLauncherDialog(0);
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * 0 shows the dialog that sets this launcher as the default, 1 the one that clears it. Both are
   * built each time, since either one's button closes the two.
   */
  final void showDefaultLauncherDialog(int which)
  {
    this.firstDialog = buildDialog(R.string.jalmelio_set_default_launcher_title,
        R.string.jalmelio_set_default_launcher_message_sdk, 1);
    this.secondDialog = buildDialog(R.string.jalmelio_clear_dialog_info,
        R.string.jalmelio_clear_default_launcher_info, 0);
    if (which == 0)
      this.firstDialog.show();
    else
      this.secondDialog.show();
  }

  /**
   * A dialog of the launcher's confirm layout. Its ok button clears the default (action 0), sets
   * it (1) or resets the label font and colour (2); cancel closes it.
   */
  private AlertDialog buildDialog(int title, int message, int action)
  {
    View view = View.inflate(this, R.layout.confirm_dialog, null);
    ((TextView)view.findViewById(R.id.confirm_title)).setText(title);
    ((TextView)view.findViewById(R.id.confirm_message)).setText(message);
    AlertDialog dialog = new AlertDialog.Builder(this).create();
    dialog.setView(view);
    View.OnClickListener okListener;
    if (action == 2)
      okListener = new ResetColorClickListener(this, dialog);
    else
      okListener = new PreferredActivityClickListener(this, action);
    view.findViewById(R.id.confirm_positive).setOnClickListener(okListener);
    view.findViewById(R.id.confirm_negative).setOnClickListener(new CancelDialogClickListener(this, dialog));
    return dialog;
  }

  public boolean onPreferenceClick(Preference preference)
  {
    String key = preference.getKey();
    if ("jalmelio_launcher_default".equals(key))
    {
      showDefaultLauncherDialog(DensityUtils.isDefaultLauncher(this) ? 1 : 0);
    }
    else if ("reset_font_color".equals(key))
    {
      buildDialog(R.string.pref_title_reset_font_color, R.string.pref_summary_reset_font_color, 2).show();
    }
    else
    {
      int which = "desktop_settings".equals(key) ? 0 : "animation_settings".equals(key) ? 1
          : "gesture_settings".equals(key) ? 2 : 4;
      // Named, not linked: the sub-screens build on the desktop's Launcher, the tab does not.
      Intent intent = new Intent();
      intent.setClassName(this, "com.teltario.zenfone.launcher.zenui.preference.JalmeLioDeskTopSubSettingsPreference");
      intent.putExtra("WHICH_SETTING", which);
      startActivity(intent);
    }
    return true;
  }
}
