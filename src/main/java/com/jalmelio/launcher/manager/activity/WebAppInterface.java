/*
 * Exposes two methods to web page script through @JavascriptInterface: one toasts the text it is
 * given, the other toasts the survey tip and finishes the host activity.
 */
package com.jalmelio.launcher.manager.activity;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

//HTML界面Java的接口
public class WebAppInterface { 
	private Context context;

	WebAppInterface(Context c) {
		context = c;
	}
	
	@JavascriptInterface
	public void showmessagefail(String messagetext) {
		// Appending "" turns a null argument into the text "null".
		Toast.makeText(context, messagetext + "", Toast.LENGTH_SHORT).show();
	}

	@JavascriptInterface 
	public void survey() {
		// The context must be an Activity, or the cast on the next line throws.
		Toast.makeText(context,context.getResources().getString(R.string.survey_tip) , Toast.LENGTH_SHORT).show();
		((Activity) context).finish();
	}
}
