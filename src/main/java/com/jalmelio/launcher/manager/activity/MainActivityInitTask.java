/*
 * Runnable that starts ForeignMainActivity: it reads the "from" int from the intent extras,
 * records the process id, sets up the environment and views, then shows viewPager and hides
 * rootLayout.
 */
package com.jalmelio.launcher.manager.activity;

import android.os.Bundle;

import com.jalmelio.launcher.manager.theme.ThemeApplyUtil;

final class MainActivityInitTask implements Runnable
{
 
	final ForeignMainActivity activity;
  
  MainActivityInitTask(ForeignMainActivity activity)
  {
  	this.activity = activity;
  }
  
  public final void run()
  {
	  Bundle param = activity.getIntent().getExtras();
    // Without extras fromTag keeps its existing value.
    if (param != null) {
    	activity.fromTag = param.getInt("from");
    }
    ThemeApplyUtil.processId = android.os.Process.myPid();
    // The request parameters are built before the pages and tabs.
    ForeignMainActivity.initEnvironment(this.activity);
    ForeignMainActivity.initViews(this.activity);
    activity.viewPager.setVisibility(0);
    activity.rootLayout.setVisibility(8);
  }
}
