/*
 * Hosts a three-page ViewPager with three tab labels and keeps the highlighted label in step with
 * the selected page. onCreate only sets the layout; the environment and page setup live in the
 * static helpers initEnvironment and initViews. On the first window-focus gain, a
 * MainActivityInitTask is posted with a 100 ms delay. The static commonUrlParams is shared with
 * ForeignSingerActivity, which builds it itself if it is still null. Pressing back opens a
 * confirmation dialog instead of closing the activity.
 */
package com.jalmelio.launcher.manager.activity;

import android.app.NotificationManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalmelio.launcher.manager.download.ActivityStack;
import com.jalmelio.launcher.manager.download.Logger;
import com.jalmelio.launcher.manager.download.PreferenceUtils;
import com.jalmelio.launcher.manager.theme.ThemeApplyUtil;

import java.util.ArrayList;
import java.util.List;

public class ForeignMainActivity extends FragmentActivity {

	TextView firstTab;
	TextView middleTab;
	TextView lastTab;
	ImageView badgeView;
	LinearLayout middleTabLayout;
	LinearLayout lastTabLayout;
	RelativeLayout firstTabLayout;

	/**
	 * Starts true and is set false once the badge is hidden; nothing in this class sets it back to
	 * true, so a hidden badge stays hidden.
	 */
	Boolean badgeVisible = true;
	/**
	 * Read only by initViews, where 1 forces page 2 and any other value uses the stored start-page
	 * preferences.
	 */
	int fromTag = 0;

	LinearLayout rootLayout;
	ViewPager viewPager;
	ArrayList pageFragments;

	ThemeListFragment homeFragment;
	ForeignSingerActivity singerFragment;
	HotThemeFragment subscribeFragment;

	public static int sessionCount = 0;
	public static NotificationManager notificationManager = null;

	public static List pendingItems = new ArrayList();
	public static Boolean loadingFlag = false;
	/**
	 * Query string appended to request URLs. It is built here in initEnvironment, or lazily by
	 * ForeignSingerActivity.loadDigestPage when still null.
	 */
	public static String commonUrlParams = null;
	public static String extraParams = null;
	public static Boolean trackingEnabled = true;

	/**
	 * Per-instance guard so the delayed init task is posted only on the first focus gain, not on
	 * every later one.
	 */
	private boolean focusHandled = false;
	public static int initialTab = 2;

	/**
	 * Stores screen size, application context and start time in ThemeApplyUtil, then caches the
	 * shared request parameters in commonUrlParams.
	 */
	static void initEnvironment(ForeignMainActivity activity) {
		Logger.info("onresume", "------ onCreate------ ======= ");
		ThemeApplyUtil.saveScreenSize(activity);
		ThemeApplyUtil.setAppContext(activity.getApplicationContext());
		ThemeApplyUtil.saveAppStartTime(activity);
		commonUrlParams = ThemeApplyUtil.buildRequestParams(activity);
	}

	// Builds the pages and selects the start page from fromTag or the stored user setting
	static void initViews(ForeignMainActivity activity) {
		// Every lookup depends on setContentView having run in onCreate; before that, findViewById
		// returns null.
		Button shortcutButton = (Button) activity.findViewById(R.id.t_main_home_local_image);
		Button extraButton = (Button) activity.findViewById(R.id.t_main_feedback);
		FrameLayout headerFrame = (FrameLayout) activity.findViewById(R.id.t_main_home_local_image_layout);
		activity.badgeView = (ImageView) activity.findViewById(R.id.main_home_local_imagetag);
		activity.firstTab = (TextView) activity.findViewById(R.id.mainpage_album_text);
		activity.middleTab = (TextView) activity.findViewById(R.id.mainpage_divide_text);
		activity.lastTab = (TextView) activity.findViewById(R.id.mainpage_my_text);
		activity.firstTabLayout = (RelativeLayout) activity.findViewById(R.id.album_layout);
		activity.middleTabLayout = (LinearLayout) activity.findViewById(R.id.divie_layout);
		activity.lastTabLayout = (LinearLayout) activity.findViewById(R.id.my_layout);
		// The badge is shown only while ThemeApplyUtil says a refresh is due; otherwise it is
		// hidden now and badgeVisible records that.
		if (!ThemeApplyUtil.isTimeToRefresh(activity)) {
			activity.badgeView.setVisibility(View.GONE);
			activity.badgeVisible = false;
		}
		// A single listener instance, created when the activity is constructed, serves both the
		// button and its surrounding frame.
		shortcutButton.setOnClickListener(activity.tabClickListener);
		headerFrame.setOnClickListener(activity.tabClickListener);
		activity.viewPager = (ViewPager) activity.findViewById(R.id.viewpaper);
		// Adding the pages in this order fixes the indices: 0 is the theme list, 1 the singer
		// fragment and 2 the hot-theme fragment. Each setCurrentItem below relies on these
		// indices.
		activity.pageFragments = new ArrayList();
		activity.homeFragment = new ThemeListFragment();
		activity.pageFragments.add(activity.homeFragment);
		activity.singerFragment = new ForeignSingerActivity();
		activity.singerFragment.setUserVisibleHint(true);
		Bundle singerArgs = new Bundle();
		singerArgs.putInt("from", 0);
		activity.singerFragment.setArguments(singerArgs);
		activity.pageFragments.add(activity.singerFragment);
		activity.subscribeFragment = new HotThemeFragment();
		Bundle subscribeArgs = new Bundle();
		subscribeArgs.putInt("from", 1);
		activity.subscribeFragment.setArguments(subscribeArgs);
		activity.pageFragments.add(activity.subscribeFragment);
		TabPagerAdapter pagerAdapter = new TabPagerAdapter(activity, activity.getSupportFragmentManager());
		activity.viewPager.setAdapter(pagerAdapter);
		// With three pages a limit of 3 covers every neighbour, so no page is destroyed and
		// rebuilt while swiping.
		activity.viewPager.setOffscreenPageLimit(3);
		Logger.info("launcher", "notificationForNewUser fromTag = " + activity.fromTag);
		// Each start page is paired with the label styler for that index: 2 with selectMiddleTab,
		// 1 with selectFirstTab and 0 with selectLastTab.
		if (activity.fromTag == 1) {
			Logger.info("launcher", "notificationForNewUser comefromPushSpecial");
			activity.viewPager.setCurrentItem(2);
			activity.selectMiddleTab();
		} else {
			Logger.info("launcher", "notificationForNewUser from other");
			// In the first-use window the "new_user" preference picks the page: "digest" gives 1,
			// "new" gives 0, and anything else, null included, gives 2.
			if (ThemeApplyUtil.checkFirstUseWindow(activity)) {
				String startPage = PreferenceUtils.getStringPreference("new_user", activity);
				if (startPage != null && startPage.equals("digest")) {
					activity.viewPager.setCurrentItem(1);
					activity.selectFirstTab();
				} else if (startPage != null && startPage.equals("new")) {
					activity.viewPager.setCurrentItem(0);
					activity.selectLastTab();
				} else {
					if (startPage != null) {
						startPage.equals("hot");
					}
					activity.viewPager.setCurrentItem(2);
					activity.selectMiddleTab();
				}
			} else {
				// For other users the "old_user" preference picks the page: "digest" gives 1 and
				// "hot" gives 2. Anything else, null included, falls into the second branch and
				// gives 0; for example "hot" makes that condition false and lands on page 2.
				String startPage = PreferenceUtils.getStringPreference("old_user", activity);
				if (startPage != null && startPage.equals("digest")) {
					activity.viewPager.setCurrentItem(1);
					activity.selectFirstTab();
				} else if (startPage != null && startPage.equals("new") || startPage == null
						|| !startPage.equals("hot")) {
					activity.viewPager.setCurrentItem(0);
					activity.selectLastTab();
				} else {
					activity.viewPager.setCurrentItem(2);
					activity.selectMiddleTab();
				}
			}
		}
		// The page-change listener is attached only after the start page is set, so that first
		// selection does not reach the listener; the label styling was applied directly above.
		activity.viewPager.setOnPageChangeListener(new TabPageChangeListener(activity));
		activity.firstTabLayout.setOnClickListener(new TabOneClickListener(activity));
		activity.middleTabLayout.setOnClickListener(new TabTwoClickListener(activity));
		activity.lastTabLayout.setOnClickListener(new TabZeroClickListener(activity));
		extraButton.setOnClickListener(new FeedbackClickListener(activity));
		// Registers this activity under the key "MainActivity" so other code can reach it through
		// ActivityStack.
		ActivityStack.getInstance().register("MainActivity", activity);
		// Passing 0 for both resources turns off the window transition animation.
		activity.overridePendingTransition(0, 0);
	}

	/**
	 * Styles the middle label as selected (page 2) and resets the other two. It then clears the
	 * new-user first-day "hot" flag if it is set, so the flag is consumed on the first showing.
	 */
	final void selectMiddleTab() {
		firstTab.setTextColor(getResources().getColor(
				android.support.v7.appcompat.R.style.Base_TextAppearance_AppCompat_Small_Inverse));
		firstTab.setBackgroundResource(getResources().getColor(
				android.support.v7.appcompat.R.style.Base_TextAppearance_AppCompat_Medium_Inverse));
		middleTab.setTextColor(getResources().getColor(
				android.support.v7.appcompat.R.style.TextAppearance_AppCompat_Notification));
		middleTab.setBackgroundResource(R.drawable.theme_main_tab_selected_bg);
		lastTab.setTextColor(getResources().getColor(
				android.support.v7.appcompat.R.style.Base_TextAppearance_AppCompat_Small_Inverse));
		lastTab.setBackgroundResource(getResources().getColor(
				android.support.v7.appcompat.R.style.Base_TextAppearance_AppCompat_Medium_Inverse));
		if (ThemeApplyUtil.checkFirstUseWindow(this)) {
		}
		// The flag is only written when it is currently true, which avoids a preference write on
		// every tab switch.
		if ( PreferenceUtils.isNewUserFirstDayHotSuccess(this)) {
			PreferenceUtils.setNewUserFirstDayHotSuccess(false, this);
		}
	}

	/**
	 * Styles the last label as selected (page 0) and consumes the new-user first-day "new" flag in
	 * the same way as selectMiddleTab.
	 */
	final void selectLastTab() {
		firstTab.setTextColor(getResources().getColor(
				android.support.v7.appcompat.R.style.Base_TextAppearance_AppCompat_Small_Inverse));
		firstTab.setBackgroundResource(getResources().getColor(
				android.support.v7.appcompat.R.style.Base_TextAppearance_AppCompat_Medium_Inverse));
		middleTab.setTextColor(getResources().getColor(
				android.support.v7.appcompat.R.style.Base_TextAppearance_AppCompat_Small_Inverse));
		middleTab.setBackgroundResource(getResources().getColor(
				android.support.v7.appcompat.R.style.Base_TextAppearance_AppCompat_Medium_Inverse));
		lastTab.setTextColor(getResources().getColor(
				android.support.v7.appcompat.R.style.TextAppearance_AppCompat_Notification));
		lastTab.setBackgroundResource(R.drawable.theme_main_tab_selected_bg);
		if (ThemeApplyUtil.checkFirstUseWindow(this)) {
		}
		if ( PreferenceUtils.isNewUserFirstDayNewSuccess(this)) {
			PreferenceUtils.setNewUserFirstDayNewSuccess(false, this);
		}
	}

	/**
	 * Styles the first label as selected (page 1). Unlike the other two stylers, it touches no
	 * first-day flag.
	 */
	final void selectFirstTab() {
		firstTab.setTextColor(getResources().getColor(
				android.support.v7.appcompat.R.style.TextAppearance_AppCompat_Notification));
		firstTab.setBackgroundResource(R.drawable.theme_main_tab_selected_bg);
		middleTab.setTextColor(getResources().getColor(
				android.support.v7.appcompat.R.style.Base_TextAppearance_AppCompat_Small_Inverse));
		middleTab.setBackgroundResource(getResources().getColor(
				android.support.v7.appcompat.R.style.Base_TextAppearance_AppCompat_Medium_Inverse));
		lastTab.setTextColor(getResources().getColor(
				android.support.v7.appcompat.R.style.Base_TextAppearance_AppCompat_Small_Inverse));
		lastTab.setBackgroundResource(getResources().getColor(
				android.support.v7.appcompat.R.style.Base_TextAppearance_AppCompat_Medium_Inverse));
		if (ThemeApplyUtil.checkFirstUseWindow(this)) {
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only the layout and root view are set up here; tab views, pages and listeners are wired
		// later by initViews.
		setContentView(R.layout.foreign_main_activity);
		
		rootLayout = (LinearLayout) findViewById(R.id.listwait_layout3);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed in both cases: if the dialog throws, the trace is printed and true is
		// still returned, so super never finishes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				ThemeApplyUtil.showConfirmDialog(this);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Suppresses the transition animation when leaving; onResume does the same when returning.
		overridePendingTransition(0, 0);
	}

	@Override
	protected void onResume() {
		super.onResume();

		Logger.debug("xx", "main==========onResume=========");
		overridePendingTransition(0, 0);
		// Re-checks only while the badge is still shown, so it can be hidden once its refresh time
		// has passed during a pause.
		if (badgeVisible) {
			if (!ThemeApplyUtil.isTimeToRefresh(ForeignMainActivity.this)) {
				// badgeView is assigned only in initViews, so it is null if onResume runs before
				// that setup.
				if (badgeView != null) {
					badgeView.setVisibility(View.GONE);
					badgeVisible = false;
				}
			}
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// A 100 ms delay after the first focus gain, posted on a Handler bound to the current
		// thread's Looper.
		if (hasFocus && !focusHandled) {
			focusHandled = true;
			new Handler().postDelayed(new MainActivityInitTask(this), 100);
		}
	}

	/**
	 * A field initializer runs at construction, before onCreate, so the listener already exists
	 * when initViews attaches it.
	 */
	View.OnClickListener tabClickListener = new MainActivityClickListener(this);
}
