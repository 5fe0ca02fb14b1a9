/*
 * Activity that finishes as soon as it is created and shows no content of its own.
 */
package com.teltario.zenfone.launcher.zenui.resolver;

import android.app.Activity;
import android.os.Bundle;

public class ResetLauncherActivity extends Activity
{
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    finish();
  }
}
