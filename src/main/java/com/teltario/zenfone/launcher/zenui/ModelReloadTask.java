/*
 * Runnable that calls getItemsSnapshot() on the given LauncherModel and discards the result.
 */
package com.teltario.zenfone.launcher.zenui;

final class ModelReloadTask implements Runnable {
	final LauncherModel model;

	ModelReloadTask(LauncherModel model) {
		this.model = model;
	}

	@Override
	public final void run() {
		model.getItemsSnapshot();
	}
}
