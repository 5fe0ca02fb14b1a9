/*
 * Routes grid taps into the activity's helpers: single choice when the action tag is 24, capped
 * multi-choice otherwise.
 */
package com.teltario.zenfone.launcher.zenui.batchadd;

import android.view.View;
import android.widget.AdapterView;

import com.teltario.zenfone.launcher.zenui.main.common.Logger;

final class ItemClickListener implements AdapterView.OnItemClickListener {
	final BatchAddAppActivity activity;

	ItemClickListener(BatchAddAppActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Logger.log("jalmelio", "mListener position = " + position);
		// action tag 24: single choice, check this item and clear all others
		if (24 == activity.actionTag) {
			activity.selectItem(view, position);
			int len = activity.adapter.getCount();
			for (int i = 0; i < len; i++) {
				if (i != position) {
					activity.deselectItem(view, i);
				}
			}
		} else {
			// At the cap each tap goes to deselectItem. With cap 3 and 3 checked, tapping a
			// checked item stores false and the count drops to 2. Tapping an unchecked one also
			// stores false, but the count stays 3 and the limit warning shows.
			if (activity.adapter.countChecked() == activity.surplusSpace) {
				activity.deselectItem(view, position);
			} else {
				activity.selectItem(view, position);
			}
		}
	}
}
