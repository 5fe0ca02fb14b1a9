/*
 * Click handler installed on the fragment's retry layout after a failed load. Without network it
 * only shows a warning toast. With network it shows the progress bar, hides the text and refresh
 * icon, and requests the fixed newest-themes list URL through the fragment's loadUrl.
 */
package com.jalmelio.launcher.manager.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jalmelio.launcher.R;
import com.jalmelio.launcher.manager.theme.ThemeApplyUtil;

/**
 * 主题列表重新刷新
 */
 final class ReloadClickListener implements View.OnClickListener{
	
	final ThemeListFragment fragment;
	private final ProgressBar progressBar;
	private final TextView textView;
	private final ImageView imageView;
	
	 ReloadClickListener(ThemeListFragment fragment, ProgressBar progressBar, TextView textView, ImageView imageView) {
	      this.fragment = fragment;
		  this.progressBar = progressBar;
	      this.textView = textView;
	      this.imageView = imageView;
	}
	
	@Override
	public final void onClick(View arg0) {
		if (!ThemeApplyUtil.isNetworkAvailable(fragment.getActivity())) {
			Toast.makeText(fragment.getActivity(), fragment.getString(R.string.reloading_data_warning),
					Toast.LENGTH_SHORT).show();
		} else {
        	progressBar.setVisibility(View.VISIBLE);
        	textView.setVisibility(View.GONE);
        	imageView.setVisibility(View.GONE);
	        
	        // The shared request parameters are built on first use and stored in
	        // ForeignMainActivity, so later URLs reuse them.
	        if(ForeignMainActivity.commonUrlParams == null){
				ForeignMainActivity.commonUrlParams = ThemeApplyUtil.buildRequestParams(fragment.getActivity());
			}
	        String urlString = "";
	    	urlString = "http://api.themes.example/json.php?do=Api.Theme.List&order=dateline&type=new"+ForeignMainActivity.commonUrlParams;

	    	// Request code and load state are both 0 here, unlike the first load in
	    	// onActivityCreated, which uses 0x2003 and 1.
	    	fragment.loadUrl(urlString, 0, 0);
        }
		
	}
}
