/*
 * Fragment that shows a paged grid of themes fetched from the network. onCreateView builds the
 * grid, adapter and a scroll listener; onActivityCreated then either posts message 273 to the
 * handler when offline or starts the first request through loadPage. Each request runs in a
 * PageLoadTask with a ThemeListParser and reports back through notifyLoaded, which appends the
 * parsed items to themeList, hands it to the adapter and stores the next-page URL on the scroll
 * listener. Scrolling triggers ThemePageListener, which calls loadNextPage with that URL; error
 * views route back through ThemeReloadListener, ThemeRetryListener and retryLoad.
 */
package com.jalmelio.launcher.manager.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalmelio.launcher.manager.adapter.ThemeGridAdapter;
import com.jalmelio.launcher.manager.beans.ItemList;
import com.jalmelio.launcher.manager.beans.PageConfig;
import com.jalmelio.launcher.manager.beans.T_AppPageListPageInfo;
import com.jalmelio.launcher.manager.callback.LoadCallback;
import com.jalmelio.launcher.manager.callback.ResponseData;
import com.jalmelio.launcher.manager.download.LoadMoreCallback;
import com.jalmelio.launcher.manager.download.LoadMoreListener;
import com.jalmelio.launcher.manager.download.PreferenceUtils;
import com.jalmelio.launcher.manager.loader.PageLoadTask;
import com.jalmelio.launcher.manager.parser.ThemeListParser;
import com.jalmelio.launcher.manager.theme.ThemeApplyUtil;
import com.jalmelio.launcher.manager.view.T_HotAppLayout;
import com.jalmelio.launcher.manager.view.T_MyGridView;

import java.util.List;
import java.util.concurrent.RejectedExecutionException;

public final class HotThemeFragment extends Fragment implements LoadCallback {
	LinearLayout loadingLayout;
	RelativeLayout emptyLayout;
	private GridView gridView;
	private TextView errorText;
	private ProgressBar progressBar;
	private T_HotAppLayout hotAppLayout;
	private LinearLayout footerLayout;
	private T_MyGridView myGridView;
	/**
	 * Request type used for next-page loads and for reloads from ThemeReloadListener.
	 */
	int page = 0;
	private int pageIndex = 0;

	/**
	 * Scroll listener on the grid; it holds the next-page URL, and notifyLoaded resets its
	 * finished and footer flags after every response.
	 */
	LoadMoreListener scrollLoader = null;
	private ThemeGridAdapter adapter = null;

	private PageConfig result = null;

	private T_AppPageListPageInfo pageInfo = null;
	/**
	 * Grows with each successful response and is read by ThemeItemClickListener; the adapter is
	 * given this same list, so click positions match it.
	 */
	public ItemList themeList = new ItemList();
	/**
	 * Chooses the error text and the scrolled grid in notifyLoaded and the empty view in
	 * loadNextPage; 2 and 3 are the cases handled specially.
	 */
	int loadType = 0;

	private boolean loading = false;
	private String lastTag = "";
	/**
	 * Address of the last loadPage request, resent by ThemeReloadListener.
	 */
	String url = "";
	private String category = "";
	private String tab = "hot";
	/**
	 * Stays true until a response with items arrives, so the first page is not scrolled forward.
	 */
	private Boolean firstLoad = true;
	private String topicTag = "zhuanti";

	private LinearLayout headerLayout = null;
	private LinearLayout secondLayout = null;
	private LinearLayout thirdLayout = null;
	private TextView titleView = null;
	private List items = null;
	private int offset = 0;

	private final int reloadRequestCode = 8193;
	/**
	 * Passed as the request type for first-page loads.
	 */
	private final int moreRequestCode = 8194;

	/**
	 * Set by notifyLoaded; while true, onActivityCreated does not start a new request.
	 */
	private boolean hasData = false;
	private boolean requesting = false;
	private boolean paused = false;

	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		try {
			if (!hasData) {
				boolean b = ThemeApplyUtil.isNetworkAvailable(getActivity());
				// The tab is set before the network check, so lastTag matches it in both branches.
				tab = "theme_digest";
				lastTag = tab;
				if (!b) {

					// An offline start posts code 273, which ThemeFragmentHandler turns into the
					// error view with a retry listener.
					Message msg = new Message();
					msg.what = 273;
					handler.sendMessage(msg);

				} else {
					loadPage(moreRequestCode, 1);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View mainView = inflater.inflate(R.layout.hot_theme_fragment, null);

		ThemeApplyUtil.setAppContext(getActivity());

		gridView = (GridView) mainView.findViewById(R.id.gridview);
		loadingLayout = (LinearLayout) mainView.findViewById(R.id.allthemes_wait_layout);
		emptyLayout = (RelativeLayout) mainView.findViewById(R.id.t_market_push_special_sawtooth_roll);
		errorText = (TextView) mainView.findViewById(R.id.theme_fetch_loading);
		progressBar = (ProgressBar) mainView.findViewById(R.id.progress_small_title);
		hotAppLayout = (T_HotAppLayout) mainView.findViewById(R.id.push_hot_app_layout);

		footerLayout = (LinearLayout) mainView.findViewById(R.id.listwait_layout3);
		adapter = new ThemeGridAdapter(getActivity());

		scrollLoader = new LoadMoreListener(getActivity(), pageListener, footerLayout);

		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(itemClickListener);
		gridView.setOnScrollListener(scrollLoader);
		return mainView;
	}

	@Override
	public void notifyLoaded(ResponseData data, int id) {
		result = (PageConfig) data;
		hasData = true;

		// A missing response or one without topItems counts as a failure and shows the error image
		// in the loading view.
		if ((data == null) || (result.topItems == null)) {
			hasData = false;
			ProgressBar pb = (ProgressBar) loadingLayout.findViewById(R.id.progress_small_title);
			TextView tv = (TextView) loadingLayout.findViewById(R.id.theme_fetch_loading);
			ImageView iv = (ImageView) loadingLayout.findViewById(R.id.theme_fetch_loading_imageView1);
			pb.setVisibility(View.GONE);
			iv.setVisibility(View.VISIBLE);
			if (!ThemeApplyUtil.isNetworkAvailable(getActivity())) {

				Toast.makeText(getActivity(), R.string.t_market_listloading_fail, 0).show();
				tv.setText(R.string.t_market_listloading_fail);
			} else {
				// When online, loadType 2 picks its text from the response index 403 or from
				// missing items; any other type shows the generic failure text.
				switch (loadType) {
				case 2:
					if (data != null && result.index == 403) {
						tv.setText(R.string.t_market_listloading_specialtheme_cancel);
					} else if (data != null && result.topItems == null) {
						tv.setText(R.string.t_market_listloading_specialtheme_notheme);
					}
					break;
				default:
					// loading is cleared only when the adapter has no items yet.
					if (adapter.getItems() != null && adapter.getItems().size() != 0)
						;
					else {
						loading = false;
					}
					iv.setVisibility(View.VISIBLE);
					tv.setText(R.string.t_market_listloading_fail);
					break;
				}
			}
			// Tapping the loading view then resends the stored url through ThemeReloadListener.
			loadingLayout.setOnClickListener(new ThemeReloadListener(this, pb, tv, iv));
		} else {
			// Items are appended rather than replaced, so each page extends the grid, and subtitle
			// becomes the next-page URL.
			loadingLayout.setVisibility(View.GONE);
			themeList.addAll(result.topItems);
			adapter.setItems(themeList);
			scrollLoader.setUrl(result.subtitle);
		}

		// Both flags are reset after every response, undoing what loadNextPage set before its
		// request.
		scrollLoader.setFinished(false);
		scrollLoader.setFooterVisible(false);
		
		// After the first page, move the grid forward past the rows already shown
		if (!firstLoad) {
			// Example: with first visible position 12 the grid jumps to position 18; loadType 3
			// scrolls myGridView instead of gridView.
			if (loadType == 3) {
				int currentScrollY = myGridView.getFirstVisiblePosition();
				myGridView.setSelection(currentScrollY + 6);
			} else {
				int currentScrollY = gridView.getFirstVisiblePosition();
				gridView.setSelection(currentScrollY + 6);
			}
		} else if (hasData) {
			firstLoad = false;
		}

	}

	/**
	 * Marks loading and starts a PageLoadTask whose parsed result returns through notifyLoaded;
	 * requestType and requestStyle are passed through unchanged.
	 */
	protected void loadUrl(String urlContent, int requestType, int requestStyle) {
		Log.d("diushi", "11111================urlContent======" + urlContent);
		loading = true;
		new PageLoadTask(getActivity(), this, new ThemeListParser(), urlContent, requestType, requestStyle).start();
	}

	/**
	 * Builds the shared request parameters on first need, then requests the stored "hoturl"
	 * preference or the default list address and records it in url for reloads.
	 */
	private void loadPage(int requestType, int requestStyle) {

		if (ForeignMainActivity.commonUrlParams == null) {
			ForeignMainActivity.commonUrlParams = ThemeApplyUtil.buildRequestParams(getActivity());
		}
		// Falls back to the default theme list when no hot list URL is stored
		String urlHot = PreferenceUtils.getStringPreference("hoturl", getActivity());
		if (urlHot == null || urlHot.equals("")) {
			urlHot = "http://themes.example/json.php?do=Api.Theme.List&order=dateline" + ForeignMainActivity.commonUrlParams;
		}
		String path = urlHot;
		url = path;
		loadUrl(path, requestType, requestStyle);
	}

	/**
	 * Called from ThemeFragmentHandler for codes 273 and 274: hides the spinner, shows the error
	 * image and makes the loading view retry through ThemeRetryListener; the failure text is set
	 * only when offline.
	 */
	static void showErrorView(HotThemeFragment fragment) {
		ProgressBar pb = (ProgressBar) fragment.loadingLayout.findViewById(R.id.progress_small_title);
		TextView tv = (TextView) fragment.loadingLayout.findViewById(R.id.theme_fetch_loading);
		ImageView iv = (ImageView) fragment.loadingLayout.findViewById(R.id.theme_fetch_loading_imageView1);
		if (!ThemeApplyUtil.isNetworkAvailable(fragment.getActivity())) {
			tv.setText(R.string.t_market_listloading_fail);
		}
		pb.setVisibility(View.GONE);
		iv.setVisibility(View.VISIBLE);
		fragment.loadingLayout.setOnClickListener(new ThemeRetryListener(fragment, pb, tv, iv));
	}

	/**
	 * Requests the first page again through loadPage with moreRequestCode and request style 0.
	 */
	static void retryLoad(HotThemeFragment fragment, int requestCode, int requestType, int requestStyle) {
		fragment.loadPage(fragment.moreRequestCode, 0);
	}

	/**
	 * With a next URL it marks the scroll listener finished and shows the footer until
	 * notifyLoaded resets both; with none it shows a toast, resets both flags and shows
	 * emptyLayout only when loadType is 3. Exceptions, a rejected task included, are swallowed.
	 */
	static void loadNextPage(HotThemeFragment fragment, String nextUrl, LinearLayout footer) {
		try {
			if (nextUrl != null && !nextUrl.equals("")) {
				fragment.scrollLoader.setFinished(true);
				fragment.scrollLoader.setFooterVisible(true);
				fragment.loadUrl(nextUrl, fragment.page, 0);
			} else {
				Toast.makeText(fragment.getActivity(), android.support.v7.appcompat.R.color.material_grey_600, 0).show();
				fragment.scrollLoader.setFinished(false);
				fragment.scrollLoader.setFooterVisible(false);
				if (fragment.loadType == 3) {
					fragment.emptyLayout.setVisibility(View.VISIBLE);
				} else {
					fragment.emptyLayout.setVisibility(View.GONE);
				}
			}
		} catch (RejectedExecutionException e) {
		} catch (Exception e) {
		}
	}

	
	/**
	 * Lets the adapter's image loader run again and refreshes the grid.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (adapter != null) {
			adapter.imageLoader.setPaused(false);
			adapter.notifyDataSetChanged();
		}
	}

	
	/**
	 * Pauses the adapter's image loader while the fragment is not in the foreground, after calling
	 * resume on it.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (adapter != null) {
			adapter.imageLoader.resume();
			adapter.imageLoader.setPaused(true);
		}
	}

	
	@Override
	public void onStop() {
		super.onStop();
	}

	
	/**
	 * Stops the adapter's image loader when the fragment is destroyed.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (adapter != null) {
			adapter.imageLoader.stop();
		}
	}


	/**
	 * A Handler built with no looper argument binds to the looper of the thread that constructs
	 * this fragment.
	 */
	Handler handler = new ThemeFragmentHandler(this);

	private AdapterView.OnItemClickListener itemClickListener = new ThemeItemClickListener(this);

	private LoadMoreCallback pageListener = new ThemePageListener(this);
}
