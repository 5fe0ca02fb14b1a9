/*
 * Reacts to a tap on any row of the update option list. It closes and clears the manager's option
 * dialog if one is open, then starts a non-silent update download whatever row was tapped.
 */
package com.teltario.zenfone.launcher.zenui.update;

import android.view.View;
import android.widget.AdapterView;

import com.teltario.zenfone.launcher.zenui.main.common.Logger;

final class DialogItemClickListener implements AdapterView.OnItemClickListener {
    
	final UpdateManager manager;

	DialogItemClickListener(UpdateManager manager) {

        this.manager = manager;
	
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		Logger.debug("apply5", "=====++???++=");
		if (manager.optionDialog != null) {
			Logger.debug("apply5", "=====++++=");
			manager.optionDialog.dismiss();
			// Clearing the field means a later showOptionDialog finds nothing to dismiss and
			// builds a fresh dialog.
			manager.optionDialog = null;
		}
		manager.startUpdateDownload(false);

	}

}
