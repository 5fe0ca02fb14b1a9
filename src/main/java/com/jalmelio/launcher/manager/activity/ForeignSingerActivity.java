/*
 * Fragment that loads the digest page over the network and shows it as a list, with a banner
 * carousel header when the response has banners. onActivityCreated either posts 0x111 to
 * SingerPageHandler when offline, or calls loadDigestPage. loadDigestPage builds the URL and
 * requestUrl runs a PageLoadTask that reports back through notifyLoaded. On failure,
 * errorContainer shows a refresh image and a click listener that retries. The list adapter's image
 * loader is paused in onResume and shut down in onDestroy.
 */
package com.jalmelio.launcher.manager.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jalmelio.launcher.manager.adapter.BannerAdapter;
import com.jalmelio.launcher.manager.adapter.DigestListAdapter;
import com.jalmelio.launcher.manager.beans.ItemList;
import com.jalmelio.launcher.manager.beans.T_DigPageListPageInfo;
import com.jalmelio.launcher.manager.callback.LoadCallback;
import com.jalmelio.launcher.manager.callback.ResponseData;
import com.jalmelio.launcher.manager.download.ActivityStack;
import com.jalmelio.launcher.manager.download.Logger;
import com.jalmelio.launcher.manager.download.PreferenceUtils;
import com.jalmelio.launcher.manager.loader.PageLoadTask;
import com.jalmelio.launcher.manager.parser.DigPageParser;
import com.jalmelio.launcher.manager.theme.ThemeApplyUtil;
import com.jalmelio.launcher.manager.view.CircleFlowIndicator;
import com.jalmelio.launcher.manager.view.T_HotAppLayout;
import com.jalmelio.launcher.manager.view.T_MyGridView;
import com.jalmelio.launcher.manager.view.ViewFlow;

public class ForeignSingerActivity extends Fragment implements LoadCallback {

	LinearLayout errorContainer;
	private ListView listView;
	private T_MyGridView gridView;
	private T_HotAppLayout hotAppLayout;
	private CircleFlowIndicator flowIndicator;
	private DigestListAdapter listAdapter;
	private BannerAdapter bannerAdapter;
	private FragmentActivity hostActivity;
	private View bannerHeaderView;
	int pageIndex = 0;
	private T_DigPageListPageInfo pageInfo = null;
	public ItemList pageParams = new ItemList();
	private int tabType = 0;
	private String previousTag = "";
	String currentTag = "";
	private String topicType = "zhuanti";
	/**
	 * Cleared after the first non-null response; later calls to notifyLoaded then move the list
	 * position forward.
	 */
	private Boolean firstLoad = true;

	/**
	 * Request code handed to PageLoadTask with every request; reload passes the same literal
	 * value.
	 */
	private final int requestCode = 8193;
	/**
	 * A load starts in onActivityCreated only while this is false; a failed response sets it to
	 * false.
	 */
	private boolean isLoading = false;

	/**
	 * Error state for errorContainer: the failure text is set only when offline, the spinner is
	 * hidden, the refresh image is shown, and a click retries through SingerRetryClickListener.
	 */
	static void showLoadError(ForeignSingerActivity fragment) {
		ProgressBar loadBar = (ProgressBar) fragment.errorContainer
				.findViewById(R.id.progress_small_title);
		TextView errorText = (TextView) fragment.errorContainer
				.findViewById(R.id.theme_fetch_loading);
		ImageView refreshImage = (ImageView) fragment.errorContainer
				.findViewById(R.id.theme_fetch_loading_imageView1);
		if (!ThemeApplyUtil.isNetworkAvailable(fragment.getActivity())) {
			errorText.setText(R.string.t_market_listloading_fail);
		}
		loadBar.setVisibility(View.GONE);
		refreshImage.setVisibility(View.VISIBLE);
		fragment.errorContainer
				.setOnClickListener(new SingerRetryClickListener(fragment,
						loadBar, errorText, refreshImage));
	}

	// The passed values are ignored; the first page is always requested again
	static void reload(ForeignSingerActivity fragment, int code, int page,
			int flag) {
		// 8193 equals requestCode. The 0 travels through loadDigestPage into requestUrl's third
		// parameter, while onActivityCreated passes 1 there.
		fragment.loadDigestPage(8193, 0);
	}

	@Override
	public final View onCreateView(LayoutInflater flater, ViewGroup container, Bundle savedInstanceState) {
		// 初始化界面
		View viewLayout = flater.inflate(R.layout.foreign_singer_fragment, null);
		ThemeApplyUtil.setAppContext(getActivity());
		// The banner header is inflated here but added to the list only by notifyLoaded, and only
		// when the response contains banners.
		bannerHeaderView = LayoutInflater.from(getActivity()).inflate(
				R.layout.foreign_singer_banner_header, null);
		listView = (ListView) viewLayout.findViewById(R.id.gridview);
		errorContainer = (LinearLayout) viewLayout
				.findViewById(R.id.allthemes_wait_layout);
		hotAppLayout = (T_HotAppLayout) viewLayout
				.findViewById(R.id.push_hot_app_layout);
		return viewLayout;
	}

	@Override
	public final void notifyLoaded(ResponseData res, int i) {
		if (res != null) {
			Log.i("launcher", res.toString());
		}
		// A null response leaves pageInfo null and takes the failure branch further down.
		pageInfo = (T_DigPageListPageInfo) res;
		if (res != null) {
			errorContainer.setVisibility(View.GONE);
			listAdapter = new DigestListAdapter(pageInfo, hostActivity);

			// Banner handling depends on the count of getSecondList: null or empty adds no header;
			// exactly one adds a static banner; two or more add a carousel.
			if (pageInfo.getSecondList() == null
					|| pageInfo.getSecondList().size() <= 1) {
				if (pageInfo.getSecondList() != null
						&& pageInfo.getSecondList().size() == 1) {
					// The header is added before listView.setAdapter further down, because older
					// ListView versions reject headers added after an adapter is set.
					listView.addHeaderView(bannerHeaderView);
					ViewFlow vflow = (ViewFlow) bannerHeaderView
							.findViewById(android.support.v7.appcompat.R.dimen.notification_large_icon_height);
					flowIndicator = (CircleFlowIndicator) bannerHeaderView
							.findViewById(R.id.viewflowindic);
					// With one banner the indicator is hidden and auto-flow is never started, so
					// the banner stays still.
					flowIndicator.setVisibility(View.GONE);
					bannerAdapter = new BannerAdapter(getActivity(),
							pageInfo.getSecondList());
					vflow.setAdapter(bannerAdapter);

					vflow.setPageListener(new SingerFlowScrollListener(this, vflow));
					ViewGroup.LayoutParams para;
					para = vflow.getLayoutParams();
					int bannerWidth;
					Display display = getActivity().getWindowManager()
							.getDefaultDisplay();

					// The side margin grows with screen width and the height is half the width.
					// For example, a 720-pixel display falls in the 701–1000 band, giving 660 ×
					// 330.
					if (display.getWidth() <= 480) {
						bannerWidth = display.getWidth() - 40;
					} else if (display.getWidth() > 480
							&& display.getWidth() <= 700) {
						bannerWidth = display.getWidth() - 50;
					} else if (display.getWidth() > 700
							&& display.getWidth() <= 1000) {
						bannerWidth = display.getWidth() - 60;
					} else {
						bannerWidth = display.getWidth() - 80;
					}
					para.width = bannerWidth;
					para.height = bannerWidth / 2;

					int listSize = pageInfo.getSecondList().size();
					vflow.setFlowInterval(4500L);
					vflow.setViewsCount(listSize);
					vflow.setBanners(getActivity(),
							pageInfo.getSecondList());
					// Starts at 1000 × banner count, for example 3000 for three banners, a
					// multiple of the count.
					vflow.setSelection(1000 * listSize);
				}
			} else {
				// Two or more banners: the same sizing as the single-banner branch, plus a visible
				// indicator and auto-flow every 4500 ms.
				listView.addHeaderView(bannerHeaderView);
				ViewFlow vflow = (ViewFlow) bannerHeaderView
						.findViewById(android.support.v7.appcompat.R.dimen.notification_large_icon_height);
				flowIndicator = (CircleFlowIndicator) bannerHeaderView
						.findViewById(R.id.viewflowindic);
				bannerAdapter = new BannerAdapter(getActivity(),
						pageInfo.getSecondList());
				vflow.setAdapter(bannerAdapter);

				vflow.setPageListener(new SingerFlowPageListener(this, vflow));
				ViewGroup.LayoutParams para;
				para = vflow.getLayoutParams();
				int bannerWidth;
				Display display = getActivity().getWindowManager()
						.getDefaultDisplay();

				if (display.getWidth() <= 480) {
					bannerWidth = display.getWidth() - 40;
				} else if (display.getWidth() > 480
						&& display.getWidth() <= 700) {
					bannerWidth = display.getWidth() - 50;
				} else if (display.getWidth() > 700
						&& display.getWidth() <= 1000) {
					bannerWidth = display.getWidth() - 60;
				} else {
					bannerWidth = display.getWidth() - 80;
				}
				para.width = bannerWidth;
				para.height = bannerWidth / 2;

				int listSize = pageInfo.getSecondList().size();
				vflow.setFlowInterval(4500L);
				// The carousel is started before the view count and indicator are set; the
				// single-banner branch never starts it.
				vflow.startAutoFlow();
				vflow.setViewsCount(listSize);
				vflow.setFlowIndicator(flowIndicator);
				vflow.setBanners(getActivity(),
						pageInfo.getSecondList());
				vflow.setSelection(1000 * listSize);
			}
			listView.setAdapter(listAdapter);
		} else {
			// A failure clears isLoading so a later load can start, and swaps the spinner for the
			// refresh image.
			isLoading = false;
			ProgressBar loadBar = (ProgressBar) errorContainer
					.findViewById(R.id.progress_small_title);
			TextView errorText = (TextView) errorContainer
					.findViewById(R.id.theme_fetch_loading);
			ImageView refreshImage = (ImageView) errorContainer
					.findViewById(R.id.theme_fetch_loading_imageView1);

			loadBar.setVisibility(View.GONE);
			refreshImage.setVisibility(View.VISIBLE);

			// Offline, a toast is shown and SingerLoadClickListener is attached, then execution
			// continues to the position logic below. Online, SingerRetryClickListener is attached
			// and the method returns early.
			if (!ThemeApplyUtil.isNetworkAvailable(getActivity())) {
				Toast.makeText(getActivity(), R.string.t_market_listloading_fail,
						Toast.LENGTH_SHORT).show();
				errorText.setText(R.string.t_market_listloading_fail);
				errorContainer
						.setOnClickListener(new SingerLoadClickListener(this,
								loadBar, errorText, refreshImage));
			} else {
				refreshImage.setVisibility(View.VISIBLE);
				errorText.setText(R.string.t_market_listloading_fail);
				errorContainer
						.setOnClickListener(new SingerRetryClickListener(this,
								loadBar, errorText, refreshImage));
				return;
			}
		}
		// On calls after the first successful load, the selection moves six rows past the first
		// visible one: a first visible position of 10 becomes 16. tabType 3 uses the grid instead
		// of the list.
		if (firstLoad == false) {
			if (tabType == 3) {
				int count = gridView.getFirstVisiblePosition();
				gridView.setSelection(count + 6);
			} else {
				int count = listView.getFirstVisiblePosition();
				listView.setSelection(count + 6);
			}
		} else if (res != null) {
			firstLoad = false;
		}
	}

	protected final void requestUrl(String urlContent, int reqCode,
			int responseParser) {

		Logger.info("diushi", "11111================urlContent======"
				+ urlContent);

		// This fragment is the callback, so notifyLoaded receives the DigPageParser result for
		// this URL and request code.
		PageLoadTask task = new PageLoadTask(getActivity(),
				this, new DigPageParser(),
				urlContent, reqCode, responseParser);

		task.start();
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Connectivity is checked before anything else so that, when offline, the handler shows
		// the error state without a network attempt.
		boolean connected = ThemeApplyUtil.isNetworkAvailable(getActivity());

		hostActivity = getActivity();
		topicType = "theme_digest";
		previousTag = topicType;

		// isLoading is checked here so a load already marked as running is not started a second
		// time.
		if (isLoading != true) {

			if (!connected) {
				Message message = new Message();
				message.what = 0x111;
				messageHandler.sendMessage(message);
			} else {
				loadDigestPage(requestCode, 1);
			}
		}
		// Registers the host activity under the key "ForeignSingerActivity" in ActivityStack.
		ActivityStack.getInstance().register("ForeignSingerActivity", getActivity());
	}

	@Override
	public final void onResume() {
		super.onResume();
		if (listAdapter != null) {
			// The image loader is set not running, then the adapter is refreshed so rows rebind.
			// This runs only after a successful load has created the adapter.
			listAdapter.imageLoader.setRunning(false);
			listAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public final void onStop() {
		super.onStop();
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// The image loader is shut down only if a load succeeded, because only then does an
		// adapter exist.
		if (listAdapter != null) {
			listAdapter.imageLoader.shutdown();
		}
	}

	/**
	 * A Handler created without a Looper binds to the Looper of the thread that constructs this
	 * fragment; onActivityCreated posts the offline message 0x111 to it.
	 */
	Handler messageHandler = new SingerPageHandler(this);

	private void loadDigestPage(int reqCode, int currentPage) {

		// commonUrlParams is null if initEnvironment has not run yet, so it is built here and
		// stored in the shared static field.
		if (ForeignMainActivity.commonUrlParams == null) {
			ForeignMainActivity.commonUrlParams = ThemeApplyUtil
					.buildRequestParams(getActivity());
		}

		String urlContent = PreferenceUtils.getStringPreference("digurl", getActivity());
		Log.i("launcher", String.valueOf(urlContent));
		// A stored "digurl" is used as it is, without commonUrlParams; only the built-in default
		// URL has them appended.
		if (urlContent == null || urlContent.equals("")) {
			urlContent = "http://cm.launcher.example/json.php?do=Api.Digest.List"
					+ ForeignMainActivity.commonUrlParams;
		}
		// currentPage is passed as requestUrl's third argument, which PageLoadTask receives as
		// responseParser.
		requestUrl(urlContent, reqCode, currentPage);
	}

}
