package com.teltario.zenfone.launcher.zenui.crop.activity;

/**
 * The work ProgressTask runs behind its dialog: saving the crop.
 */
final class SaveCropRunnable implements Runnable {
	final CropActivity activity;

	SaveCropRunnable(CropActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.saveCrop();
	}
}
