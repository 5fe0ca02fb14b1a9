/*
 * Shows the desktop and main-menu preference activities as two swipeable pages: a
 * LocalActivityManager starts each one and its decor view becomes a ViewPager page, desktop at
 * index 0 and main menu at index 1. The two tab labels mark the selected page by colour, and the
 * page-selected methods record that index in currentTab. Broadcasts carrying a "WHICH" extra go
 * out with 1 on stop and restart and with 0 after request 56 returns. A receiver for the
 * settings-finish action is registered in onCreate and unregistered in onDestroy.
 */
package com.teltario.zenfone.launcher.zenui.preference;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.appcompat.R;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.teltario.zenfone.launcher.zenui.resolver.ResolverUtils;

import java.util.ArrayList;
import java.util.List;

public class JalmeLioSettingsActivity extends Activity{

	TextView	desktopTab;
	TextView	mainMenuTab;
	ViewPager pager;
	
	private List	pageViews;
	
	int	lastTab;
	int	pendingTab;
	
	private int currentTab = 0;
	
	private FinishReceiver finishReceiver = null;
	
	private LocalActivityManager activityManager = null;
	
	/**
	 * Starts the activity as a tab page and returns its decor view.
	 */
	private View startTabActivity(String id,Intent intent){
		return activityManager.startActivity(id, intent).getDecorView();
	}
	
	/**
	 * The selected tab takes the colour resource and the other reverts to opaque white
	 * (0xffffffff); selectDeskTopTab does the reverse.
	 */
	final void selectMainMenuTab(){
		desktopTab.setTextColor(0xffffffff);
		mainMenuTab.setTextColor(this.getResources().getColor(R.style.Base_TextAppearance_AppCompat_Subhead_Inverse));
	}
	
	private void sendDesktopSelection(int status){
		Intent broadIntent = new Intent("com.jalmelio.action.defalut.desktop");
		broadIntent.putExtra("WHICH", status);
		JalmeLioSettingsActivity.this.sendBroadcast(broadIntent);
	}
	
	static void selectDeskTopTab(JalmeLioSettingsActivity activity){
		activity.desktopTab.setTextColor(activity.getResources().getColor(R.style.Base_TextAppearance_AppCompat_Subhead_Inverse));
		activity.mainMenuTab.setTextColor(0xffffffff);
	}
	
	/**
	 * The pager shows the desktop page: its tab takes the highlight.
	 */
	final void onFirstPageSelected(){
		currentTab = 0;
		selectDeskTopTab(this);
	}
	
	/**
	 * The pager shows the main-menu page: its tab takes the highlight.
	 */
	final void onSecondPageSelected(){
		currentTab = 1;
		selectMainMenuTab();
	}
	
	/**
	 * Back finishes the activity on both its down and up events and is reported as handled; every
	 * other key goes to the default dispatch.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean res = false;
		int keyCode = event.getKeyCode();
		if(keyCode == KeyEvent.KEYCODE_BACK){
			JalmeLioSettingsActivity.this.finish();
			res = true;
		}else{
			res = super.dispatchKeyEvent(event);
		}
		return res;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request 56 is acted on; its result code and data are ignored.
		if(requestCode == 56){
			sendDesktopSelection(0);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.useless_caption_activity);
		
		activityManager = new LocalActivityManager(JalmeLioSettingsActivity.this,true);
		// The manager must receive the create call, with the saved state, before it can start the
		// embedded activities.
		activityManager.dispatchCreate(savedInstanceState);
		
		finishReceiver = new FinishReceiver(this, (byte) 0);
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction("com.jalmelio.action.settings.finish");
		registerReceiver(finishReceiver, iFilter);
		
		desktopTab = (TextView)findViewById(R.id.tab_desktop);
		mainMenuTab = (TextView)findViewById(R.id.tab_mainmenu);
		desktopTab.setOnClickListener(new TabClickListener(this, 0));
		mainMenuTab.setOnClickListener(new TabClickListener(this, 1));
		
		pager = (ViewPager)findViewById(R.id.settings_pager);
		pageViews = new ArrayList();
		// start tab page1.
		Intent deskTopSetttingIntent = new Intent(this,JalmeLioDeskTopSettingPreference.class);
		// Page order here fixes the indexes used by currentTab and the tab listeners: "A" is 0,
		// "B" is 1.
		pageViews.add(startTabActivity("A",deskTopSetttingIntent));
		// start tab page2.
		Intent mainMenuIntent = new Intent(this,JalmeLioMainMenuSettingPreference.class);
		pageViews.add(startTabActivity("B",mainMenuIntent));
		
		ViewListPagerAdapter mAdapter = new ViewListPagerAdapter(pageViews);
		pager.setAdapter(mAdapter);
		pager.setCurrentItem(0);
		pager.setOnPageChangeListener(new PageChangeListener(this, (byte) 0));
		
		// A missing "SETTING" extra means 0, the desktop tab; any other value clicks the main-menu
		// tab so its listener runs as if it were tapped.
		int which = getIntent().getIntExtra("SETTING", 0);
		if(which == 0){
			selectDeskTopTab(this);
		}else{
			mainMenuTab.performClick();
		}
	}
	
	@Override
	protected void onDestroy() {
		unregisterReceiver(finishReceiver);
		super.onDestroy();
	}
	@Override
	protected void onRestart() {
		// Both onRestart and onStop broadcast 1, so a stop followed by a restart sends it twice.
		sendDesktopSelection(1);
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The resolver broadcast is sent on every resume while that preference is set.
		if(ResolverUtils.getShowWindowPref(JalmeLioSettingsActivity.this)){
			Intent myToKenIntent = new Intent("com.cm.action.MY_RESOLVER");
			sendBroadcast(myToKenIntent);
		}
	}

	@Override
	protected void onStop() {
		sendDesktopSelection(1);
		super.onStop();
	}
}
