/*
 * Handles the two header buttons of the local theme screen: the left one leaves the screen, and
 * the right one opens the theme editor only when at least one visible theme exists.
 */
package com.jalmelio.launcher.manager.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.jalmelio.launcher.manager.activity.R;

import java.util.List;

final class LocalClickListener implements View.OnClickListener {
	
	final Local local;
	
	LocalClickListener(Local local) {
		this.local = local;
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {	//返回
		case com.jalmelio.launcher.R.id.btn_local_left:
			// Only the two caller codes 4097 and 4098 go back through the main activity, passing
			// the same code on; any other caller just finishes this activity.
			if (local.fromWhere == 4097
					|| local.fromWhere == 4098) {
				local.openMainActivity(local.fromWhere);
			} else {
				local.finish();
			}
			break;
		case com.jalmelio.launcher.R.id.btn_local_right:
			// The visible list is rebuilt on each click; a null or empty result shows a toast and
			// returns without starting the editor.
			List themeItems = Local.filterVisibleThemes();
			if (themeItems == null || themeItems.size() <= 0) {
				Toast.makeText(local, local.getString(R.string.local_theme_list_no_theme),
						Toast.LENGTH_SHORT).show();
				return;
			}
			Intent intent = new Intent();
			intent.setClass(local, LocalThemeEdit.class);
			local.startActivity(intent);
			break;
		}
	}
	
}
