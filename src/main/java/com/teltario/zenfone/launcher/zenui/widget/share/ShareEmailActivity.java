/*
 * Shows a screenshot passed in as raw bytes, writes those bytes to a fixed file on external
 * storage in the background, and offers three actions: share the file through a chooser, report
 * whether the file exists, or close. onCreate starts ShareSaveTask, which writes to
 * screenshotPath. The share and check actions read that same path later and don't wait for the
 * task to finish. onDestroy recycles the preview bitmap.
 */
package com.teltario.zenfone.launcher.zenui.widget.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.teltario.zenfone.launcher.zenui.R;

import java.io.File;

public class ShareEmailActivity extends Activity implements View.OnClickListener {
	/**
	 * Built once at class load from the external storage root plus /cut_screen.jpg. ShareSaveTask
	 * writes to this path and both click actions read from it.
	 */
	static final String screenshotPath = Environment.getExternalStorageDirectory().toString()+ "/" + "cut_screen" + ".jpg";
	private TextView shareButton = null;
	private TextView checkButton = null;
	private TextView closeButton = null;
	private ImageView previewView = null;
	
	private Bitmap bitmap=null;
	private byte[] byteArray;

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.share_email:
			try {
				String message = getResources().getString(R.string.ScreenshotEmailBody);
				Intent email = new Intent(android.content.Intent.ACTION_SEND); 
				email.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.ScreenshotSubject)); 
				email.putExtra(android.content.Intent.EXTRA_TEXT, message);
				try {
					// The attachment is a file URI to the saved image, so the receiving app only
					// gets an image once ShareSaveTask has written the file.
					email.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + ShareEmailActivity.screenshotPath));
				} catch (Exception e) {
				}
				email.setType("image/jpeg");
				email.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
				this.startActivity(Intent.createChooser(email, null));
			} catch (Exception e) {
			}
			break;
		case R.id.check_email:
			try {
				 // Same path as screenshotPath, built again here. The toast reports whether the
				 // save task produced the file.
				 File file=new File(Environment.getExternalStorageDirectory().toString()+ "/" + "cut_screen.jpg");  
				 if (file.exists()) {
					 Toast.makeText(this, R.string.ScreenshotSaveToV2, Toast.LENGTH_SHORT).show();
				}
				 else {
					 Toast.makeText(this, R.string.ScreenshotSaveToV2fail, Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
			}
			break;
		case R.id.close_email:
			finish();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Callers pass IsOpen as true to open this screen full screen, with the status bar hidden.
		boolean isOpen =this.getIntent().getBooleanExtra("IsOpen", false);
		if(isOpen){
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		try {
			this.setContentView(R.layout.share_email_layout);
			shareButton = (TextView) this.findViewById(R.id.share_email);
			checkButton = (TextView) this.findViewById(R.id.check_email);
			closeButton = (TextView) this.findViewById(R.id.close_email);
			previewView = (ImageView)this.findViewById(R.id.image_preview_iv);
			shareButton.setOnClickListener(this);
			checkButton.setOnClickListener(this);
			closeButton.setOnClickListener(this);
			// If the ByteArray extra is missing, byteArray.length throws and the outer catch
			// swallows it, so no preview shows and no save task starts.
			byteArray = getIntent().getByteArrayExtra("ByteArray");
			bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
			previewView.setImageBitmap(bitmap);
			
			// The task gets the raw bytes, not the decoded bitmap, so the file holds the bytes
			// exactly as they were received.
			ShareSaveTask saveTask = new ShareSaveTask(this, byteArray);
			saveTask.execute();
		} catch (Exception e) {
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Recycling releases the preview's pixel memory now rather than waiting for garbage
		// collection.
		if(bitmap != null){
			bitmap.recycle();
			bitmap = null;
		}
		if(byteArray != null){
			byteArray = new byte[0];
			byteArray = null;
		}
		System.gc();
	}

}
