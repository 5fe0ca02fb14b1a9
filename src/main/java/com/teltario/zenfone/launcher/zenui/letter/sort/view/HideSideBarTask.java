/*
 * Runnable that, when run, makes the given SideBar's hint view INVISIBLE, which hides it but keeps
 * its layout space.
 */
package com.teltario.zenfone.launcher.zenui.letter.sort.view;

import android.view.View;

final class HideSideBarTask implements Runnable {

	HideSideBarTask(SideBar sideBar) {
		this.sideBar = sideBar;
	}

	@Override
	public void run() {
		sideBar.hint.setVisibility(View.INVISIBLE);
	}

	private final SideBar sideBar;

}
