package com.teltario.zenfone.launcher.zenui.crop.activity;

/**
 * Posted to the main thread once the crop is saved (path) or could not be (null).
 */
final class CropFinishRunnable implements Runnable {
	final CropActivity activity;
	private final String path;

	CropFinishRunnable(CropActivity activity, String path) {
		this.activity = activity;
		this.path = path;
	}

	@Override
	public final void run() {
		activity.finishWithResult(path);
	}
}
