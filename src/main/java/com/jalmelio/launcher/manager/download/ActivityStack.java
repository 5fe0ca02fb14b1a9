/*
 * Keeps one process-wide map of activities by name, created lazily by the synchronized
 * getInstance. closeAll finishes every registered activity that is not already finishing and then
 * empties the map, so later register calls start from an empty registry.
 */
package com.jalmelio.launcher.manager.download;

import android.app.Activity;

import java.util.HashMap;
import java.util.Iterator;

public final class ActivityStack {
	private static ActivityStack instance = null;
	private HashMap activities = null;

	private ActivityStack() {
		this.activities = new HashMap();
	}

	public static synchronized ActivityStack getInstance() {
		if (instance == null) {
			instance = new ActivityStack();
		}

		return instance;
	}
	
	/**
	 * Reusing a name replaces the earlier activity without finishing it. That earlier activity is
	 * returned, or null when the name was new.
	 */
	public final Activity register(String name, Activity priView) {
		Activity oldView = (Activity) activities.put(name, priView);
		return oldView;
	}

	public final int getCount() {
		return activities.size();
	}
	
	public final void closeAll() {
		for (Iterator it = activities.keySet().iterator(); it.hasNext();) {
			String name = (String) it.next();
			Activity act = (Activity) activities.get(name);
			Logger.debug("taskmanager", "-----closeAllActivity actName = "+(act == null ? "null" : act.getClass().getSimpleName().toLowerCase()));
			if (act != null && !act.isFinishing()) {
				act.finish();
			}
		}
		activities.clear();
	}
}
