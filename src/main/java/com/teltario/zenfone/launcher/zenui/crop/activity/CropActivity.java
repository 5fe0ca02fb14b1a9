package com.teltario.zenfone.launcher.zenui.crop.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

import com.teltario.zenfone.launcher.zenui.R;
import com.teltario.zenfone.launcher.zenui.crop.utils.Crop_Canvas;
import com.teltario.zenfone.launcher.zenui.crop.utils.MonitoredActivity;
import com.teltario.zenfone.launcher.zenui.crop.utils.ProgressTask;
import com.teltario.zenfone.launcher.zenui.main.common.DensityUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crops a picked picture to a custom background of the screen's shape. Extras: "bmp_path" (the
 * picture), "bmp_rotation" (its EXIF rotation in degrees) and "jalmelio_which_custom_bg" (which
 * background, 2 = lock screen). Save writes the crop as custom_bg_<which>.png in the app's files
 * and returns its path as "bmp_path"; discard leaves without saving.
 */
public class CropActivity extends MonitoredActivity implements View.OnClickListener {

	private Crop_Canvas cropCanvas;
	private int whichCustomBg;
	private final Handler handler = new Handler();

	/**
	 * Decodes the picture no larger than about twice the given size and turns it upright.
	 */
	static Bitmap loadPicture(String path, int rotation, int width, int height) {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, bounds);
		if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 1;
		while (bounds.outWidth / (options.inSampleSize * 2) >= width * 2
				|| bounds.outHeight / (options.inSampleSize * 2) >= height * 2) {
			options.inSampleSize *= 2;
		}
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null || rotation % 360 == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(rotation);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/**
	 * Where a custom background is kept.
	 */
	static File backgroundFile(android.content.Context context, int which) {
		return context.getFileStreamPath("custom_bg_" + which + ".png");
	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.crop_activity);
		cropCanvas = (Crop_Canvas) findViewById(R.id.myCanvas);
		findViewById(R.id.save).setOnClickListener(this);
		findViewById(R.id.discard).setOnClickListener(this);

		Intent intent = getIntent();
		whichCustomBg = intent.getIntExtra("jalmelio_which_custom_bg", 2);
		String path = intent.getStringExtra("bmp_path");
		int rotation = intent.getIntExtra("bmp_rotation", 0);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		Bitmap picture = path == null ? null : loadPicture(path, rotation, dm.widthPixels, dm.heightPixels);
		if (picture == null) {
			DensityUtils.showToast(this, R.string.crop_no_start_gallery, Toast.LENGTH_LONG);
			finish();
			return;
		}
		// The crop frame has the screen's shape, so the background fills the screen unstretched.
		cropCanvas.setBitmap(picture, 1.0f, dm.widthPixels, dm.heightPixels, false);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.save) {
			v.setEnabled(false);
			ProgressDialog dialog = new ProgressDialog(this);
			dialog.setCancelable(false);
			dialog.show();
			new Thread(new ProgressTask(this, new SaveCropRunnable(this), dialog, handler)).start();
		} else {
			setResult(RESULT_CANCELED);
			finish();
		}
	}

	/**
	 * Runs on the save thread: writes the cropped picture, then ends the screen on the main thread.
	 */
	final void saveCrop() {
		Bitmap cropped = cropCanvas.cropBitmap();
		File file = backgroundFile(this, whichCustomBg);
		boolean saved = false;
		if (cropped != null) {
			try {
				FileOutputStream out = new FileOutputStream(file);
				try {
					saved = cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
				} finally {
					out.close();
				}
			} catch (IOException e) {
				saved = false;
			}
		}
		handler.post(new CropFinishRunnable(this, saved ? file.getPath() : null));
	}

	/**
	 * Ends the screen: with the saved file's path, or cancelled when nothing could be saved.
	 */
	final void finishWithResult(String path) {
		if (path != null) {
			setResult(RESULT_OK, new Intent().putExtra("bmp_path", path)
					.putExtra("jalmelio_which_custom_bg", whichCustomBg));
		} else {
			setResult(RESULT_CANCELED);
		}
		finish();
	}
}
