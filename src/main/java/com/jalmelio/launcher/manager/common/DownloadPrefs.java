/*
 * Keeps one int flag in a private SharedPreferences file: getTipFlag reads it, giving 0 when
 * nothing is stored, and setTipFlag overwrites it.
 */
package com.jalmelio.launcher.manager.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The one-time "download started" tip: 0 until the tip has been shown, then 1.
 */
public final class DownloadPrefs {

	private static final String PREFS = "jalmelio_download";
	private static final String TIP_FLAG = "download_tip_flag";

	private DownloadPrefs() {
	}

	public static int getTipFlag(Context context) {
		return prefs(context).getInt(TIP_FLAG, 0);
	}

	public static void setTipFlag(Context context, int flag) {
		// commit() writes to storage before returning, so the stored flag is in place once this
		// call ends.
		prefs(context).edit().putInt(TIP_FLAG, flag).commit();
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
