/*
 * Shows a grid of apps from an AppListAdapter opened in "hideapp" mode, titled with the count of
 * checked entries. Item clicks, close and save are each handled by their own listener objects,
 * which hold this activity. The activity finishes itself whenever it is paused.
 */
package com.teltario.zenfone.launcher.zenui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.teltario.zenfone.launcher.zenui.adapter.AppListAdapter;

public class HideAppActivity extends Activity {
	AppListAdapter adapter = null;
	TextView title = null;
    private GridView gridView = null;
    private AdapterView.OnItemClickListener itemClickListener = new HideAppItemClickListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The adapter is reloaded before the title is built, since the title reads its checked
		// count.
		adapter = new AppListAdapter(HideAppActivity.this, "hideapp");
        adapter.reload();
        
		View view = LayoutInflater.from(this).inflate(R.layout.alert_listview, null); 
		setContentView(view);
		
		title = (TextView)view.findViewById(R.id.alert_title);
		// The title shows the hide-apps string followed by the checked count, for example "Hide
		// apps ( 3 ) ".
		title.setText(getResources().getString(R.string.hide_apps_title) + " ( " + adapter.countChecked() + " ) ");
		
		gridView = (GridView)view.findViewById(R.id.alert_gridview);
        // The click listener is attached before the adapter; both are in place once onCreate
        // returns.
        gridView.setOnItemClickListener(itemClickListener);
        gridView.setAdapter(adapter);
        
		Button btn_close = (Button) view.findViewById(R.id.btn_close);
		Button btn_save = (Button) view.findViewById(R.id.btn_save);
		
		btn_close.setOnClickListener(new HideAppCloseListener(this));
		btn_save.setOnClickListener(new HideAppSaveClickListener(this));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		// Leaving the screen for any reason closes it, so on return a fresh instance reloads the
		// list.
		finish();
		overridePendingTransition(R.color.common_google_signin_btn_text_light_default, R.color.common_google_signin_btn_text_light_disabled);
	}

}
