/*
 * Hosts a WebView that shows a survey page. onCreate calls init to set up the WebView, the back
 * button, a JavaScript bridge and a spinner dialog. It then appends request parameters from
 * ThemeApplyUtil to the survey address and passes the result to FeedbackUrlThread, which runs on
 * its own thread. The activity registers itself in ActivityStack under "feed", and onKeyDown steps
 * back through web history before closing.
 */
package com.jalmelio.launcher.manager.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

import com.jalmelio.launcher.R;
import com.jalmelio.launcher.manager.download.ActivityStack;
import com.jalmelio.launcher.manager.theme.ThemeApplyUtil;

public class FeedbackActivity extends Activity {
	ProgressDialog pd;
	private static final String LOG_TAG = "ThemeDiyYinDao";
	private WebView wv;
	private ProgressBar pb;
	private String country, language;

	/**
	 * FeedbackHandler is built with this activity at construction time, before onCreate runs.
	 */
	Handler handler = new FeedbackHandler(this);

	/**
	 * 初始化
	 */
	@TargetApi(7)
	public void init() {
		((Button) findViewById(R.id.title_back))
				.setOnClickListener(new FeedbackCloseListener(this));
		wv = (WebView) findViewById(R.id.webview);
		wv.getSettings().setJavaScriptEnabled(true);

		wv.getSettings().setSupportZoom(true);
		wv.getSettings().setBuiltInZoomControls(true);

		wv.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);

		wv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		wv.setDownloadListener(new FeedbackDownloadListener(this));

		// Exposes WebAppInterface to page scripts under the JavaScript name "Feedback"; JavaScript
		// is enabled above.
		wv.addJavascriptInterface(new WebAppInterface(this), "Feedback");

		wv.setWebChromeClient(new FeedbackWebChromeClient(this));

		pd = new ProgressDialog(this);
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pd.setMessage(getResources().getString(R.string.loading));
	}

	public void loadurl(WebView wv, String params1) {
		new FeedbackUrlThread(this, wv, params1).start();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ThemeApplyUtil.logMemoryInfo(this, LOG_TAG, "onCreate()------");
		setContentView(R.layout.activity_feeder_layout);

		// init must run first because it assigns wv, which loadurl receives below.
		init();

		String userinfo = ThemeApplyUtil.buildRequestParams(this);
		String url = "http://survey.example/misc/?do=Survey.Main"	+userinfo;
		loadurl(wv, url);
		ActivityStack.getInstance().register("feed", this);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	// 重写onKeyDown，当浏览网页时，按手机返回按钮，执行后退操作
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;

		// When there is history, Back steps the page back; with none, Back finishes the activity;
		// other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && wv.canGoBack()) {
			wv.goBack(); // goBack()表示返回WebView的上一页面
		} else if(keyCode == KeyEvent.KEYCODE_BACK){
			finish();
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

}
