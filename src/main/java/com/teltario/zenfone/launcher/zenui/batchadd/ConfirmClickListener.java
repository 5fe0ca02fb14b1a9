/*
 * Confirm handler: gathers the ItemKeys key of each checked grid item and attaches the list as the
 * serializable "AppInfo" extra. It finishes with code 25, the same code the cancel path uses. The
 * result intent is the one nested under the launching intent's EXTRA_INTENT extra when present,
 * otherwise a fresh MAIN intent with the DEFAULT category.
 */
package com.teltario.zenfone.launcher.zenui.batchadd;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import com.teltario.zenfone.launcher.zenui.ItemKeys;
import com.teltario.zenfone.launcher.zenui.ShortcutInfo;

import java.util.ArrayList;

final class ConfirmClickListener implements View.OnClickListener {
	final BatchAddAppActivity activity;

	ConfirmClickListener(BatchAddAppActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		ArrayList checkList = new ArrayList();
		int len = activity.adapter.displayItems.size();
		for (int i = 0; i < len; i++) {
			ShortcutInfo info = (ShortcutInfo) activity.adapter.displayItems.get(i);
			// Every index of displayItems needs an entry in the checked map; a missing one yields
			// null, and unboxing it throws NullPointerException.
			if ((Boolean) activity.adapter.getCheckedMap().get(i)) {
				checkList.add(ItemKeys.keyOf(info));
			}
		}

		activity.resultIntent = activity.getIntent();
		Parcelable parcelable = activity.resultIntent
				.getParcelableExtra("android.intent.extra.INTENT");

		if ((parcelable instanceof Intent)) {
			activity.resultIntent = ((Intent) parcelable);
		} else {
			activity.resultIntent = new Intent("android.intent.action.MAIN",
					null);
			activity.resultIntent.addCategory("android.intent.category.DEFAULT");
		}

		Bundle data = new Bundle();
		data.putSerializable("AppInfo", checkList);
		activity.resultIntent.putExtras(data);
		activity.setResult(25, activity.resultIntent);
		activity.finish();
	}
}
