/*
 * Background thread that fetches the JSON config from a URL built from the request parameters and
 * the stored last time. It then sets the isloadingfirst flag and asks the image loader to fetch
 * the splash image under the key chosen by MainStartRunnable.
 */
package com.jalmelio.market.activity;

import com.jalmelio.launcher.manager.download.PreferenceUtils;
import com.jalmelio.launcher.manager.theme.ThemeApplyUtil;

final class JsonLoadThread extends Thread {

	final MainStartRunnable owner;

	private final String params;

	JsonLoadThread(MainStartRunnable owner, String params) {
		super();
        this.owner = owner;
        this.params = params;
    }

	@Override
	public final void run() {
		ThemeApplyUtil.saveJsonConfig("http://api.example/json.php?do=Main" + params + "&lasttime="+owner.lastTime, owner.activity);
		// Setting this flag means later launches on the same day as lastTime skip this thread.
		PreferenceUtils.setBooleanPreference("isloadingfirst", true,
				owner.activity);
		try {
			owner.activity.display.getWidth();
			owner.activity.display.getHeight();
			owner.activity.imageLoader.loadFromKey(owner.imageKey);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
