/*
 * Shows the general launcher settings, stored in a named shared-preferences file, and starts an
 * update check when the "ui_update" item is clicked. On large screens it removes the homescreen
 * grid, both screen paddings and the homescreen indicator, plus the drawer indicator, before the
 * list is shown.
 */
package com.teltario.zenfone.launcher.zenui.preference;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceGroup;
import android.preference.PreferenceScreen;
import android.support.v7.appcompat.R;

import com.teltario.zenfone.launcher.zenui.LauncherApplication;
import com.teltario.zenfone.launcher.zenui.update.UpdateManager;

public class Preferences extends PreferenceActivity implements Preference.OnPreferenceClickListener
{
  private PreferenceScreen updatePreference = null;

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    // The name is set before the XML is added, so every item binds to that file.
    getPreferenceManager().setSharedPreferencesName("com.teltario.zenfone.launcher.zenui_preferences");

    addPreferencesFromResource(R.anim.abc_slide_out_top);

    this.updatePreference = ((PreferenceScreen)findPreference("ui_update"));
    this.updatePreference.setOnPreferenceClickListener(this);

    if (LauncherApplication.isScreenLarge())
    {
      PreferenceGroup parent = (PreferenceGroup)findPreference("ui_homescreen");
      Preference indicator = findPreference("ui_homescreen_grid");
      parent.removePreference(indicator);
      indicator = findPreference("ui_homescreen_screen_padding_vertical");
      parent.removePreference(indicator);
      indicator = findPreference("ui_homescreen_screen_padding_horizontal");
      parent.removePreference(indicator);
      indicator = findPreference("ui_homescreen_indicator");
      parent.removePreference(indicator);

      parent = (PreferenceGroup)findPreference("ui_drawer");
      indicator = findPreference("ui_drawer_indicator");
      parent.removePreference(indicator);

    }
  }

  public boolean onPreferenceClick(Preference preference)
  {
    if ("ui_update".equals(preference.getKey()))
      new UpdateManager(this, 0).checkUpdate(0);

    // Returning false leaves the click unhandled, so the item's default click behaviour still runs
    // after the check starts.
    return false;
  }
}
