/*
 * Activity that lists themes in a grid with paging, a hot-app strip, and error and empty states.
 * onCreate only sets the layout; the first time the window gains focus it posts DigMoreInitTask
 * after 100 ms. The static findViews and setupViews helpers bind the views and attach the adapter,
 * the item click listener and LoadMoreListener. Loads go through loadPage, which starts a
 * PageLoadTask and passes this activity as the LoadCallback. notifyLoaded then either fills the
 * hot-app strip (request id 4369) or appends page items and gives the next-page url to the scroll
 * listener.
 */
package com.jalmelio.launcher.manager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalmelio.launcher.R;
import com.jalmelio.launcher.manager.adapter.AppPageAdapter;
import com.jalmelio.launcher.manager.adapter.ThemeGridAdapter;
import com.jalmelio.launcher.manager.beans.ItemList;
import com.jalmelio.launcher.manager.beans.PageConfig;
import com.jalmelio.launcher.manager.beans.T_AppPageListPageInfo;
import com.jalmelio.launcher.manager.cache.PageStateCache;
import com.jalmelio.launcher.manager.callback.LoadCallback;
import com.jalmelio.launcher.manager.callback.ResponseData;
import com.jalmelio.launcher.manager.download.LoadMoreCallback;
import com.jalmelio.launcher.manager.download.LoadMoreListener;
import com.jalmelio.launcher.manager.download.Logger;
import com.jalmelio.launcher.manager.loader.PageLoadTask;
import com.jalmelio.launcher.manager.parser.ThemeListParser;
import com.jalmelio.launcher.manager.theme.ThemeApplyUtil;
import com.jalmelio.launcher.manager.view.T_HotAppLayout;
import com.jalmelio.launcher.manager.view.T_MyGridView;

import java.util.List;
import java.util.concurrent.RejectedExecutionException;

public class ForeignDigMore extends FragmentActivity implements
		LoadCallback {

	ItemList categoryInfo;
	int currentPage = 0;
	Animation inAnimation, outAnimation;
	ThemeGridAdapter adapter;
	GridView gridView;
	Button refreshButton;

	/**
	 * notifyLoaded compares responses against this id, written there as the literal 4369, to send
	 * them to the hot-app strip instead of the grid.
	 */
	private final int appListRequestId = 4369;

	LoadMoreListener scrollListener;
	ProgressBar progressBar;
	LinearLayout loadingFooter;
	TextView messageView;
	ImageView loadingImage;
	LinearLayout errorLayout;
	LinearLayout footerLayout;
	String dataUrl;

	TextView titleView;
	T_HotAppLayout hotAppLayout;

	private AppPageAdapter hotAdapter;
	private PageConfig pageData;
	private T_AppPageListPageInfo appPageInfo;
	public ItemList allItems;
	public ItemList newItems;
	boolean hasData;
	/**
	 * mode selects behaviour in notifyLoaded and loadMore: 2 gives topic-specific error text, and
	 * 3 shows the empty layout and scrolls myGridView instead of gridView.
	 */
	int mode;
	private T_MyGridView myGridView;
	private boolean loading;
	private String tabKey;
	private String extraKey;
	private String cacheKey;
	private String sortType;
	RelativeLayout emptyLayout;
	/**
	 * Stays true until a load returns data; while it is true, notifyLoaded skips the scroll-ahead
	 * step.
	 */
	private Boolean firstLoad;
	private int tabIndex;
	private Handler delayHandler;
	private String topicType;
	private LinearLayout sectionLayoutA;
	private LinearLayout sectionLayoutB;
	private LinearLayout sectionLayoutC;
	private TextView sectionTitle;
	private List itemList;
	int requestIdA;
	private final int requestIdB = 8195;
	private boolean focusHandled;

	/**
	 * Set by onActivityResult before a reload, so the next successful page posts DigMoreScrollTask
	 * on the grid.
	 */
	boolean needRefresh;
	Handler uiHandler;

	public ForeignDigMore() {
		this.tabIndex = 0;
		this.scrollListener = null;
		this.adapter = null;
		this.hotAdapter = null;
		this.pageData = null;
		this.appPageInfo = null;
		this.allItems = new ItemList();
		this.newItems = new ItemList();
		this.hasData = false;
		this.mode = 0;
		this.loading = false;
		this.tabKey = "";
		this.extraKey = "";
		this.cacheKey = "";
		this.sortType = "New";
		this.firstLoad = true;
		this.topicType = "zhuanti";

		this.sectionLayoutA = null;
		this.sectionLayoutB = null;
		this.sectionLayoutC = null;
		this.sectionTitle = null;
		this.itemList = null;

		this.requestIdA = 0;
		this.hasData = false;
		this.focusHandled = false;

		// The handler and listeners are created here, not in onCreate, so setupViews can attach
		// itemClickListener and pass dataCallback to LoadMoreListener.
		this.uiHandler = new DigMoreHandler(this);

		this.itemClickListener = new DigMoreItemClickListener(this);
		this.dataCallback = new DigMorePageListener(this);
	}

	AdapterView.OnItemClickListener itemClickListener;
	LoadMoreCallback dataCallback;

	// Shows the failed state on the error layout and lets a click retry.
	static void showLoadFailed(ForeignDigMore more) {
		ProgressBar bar = (ProgressBar) more.errorLayout
				.findViewById(R.id.progressbar);
		TextView msg = (TextView) more.errorLayout
				.findViewById(R.id.message);
		ImageView gif = (ImageView) more.errorLayout
				.findViewById(R.id.gif);
		// The message text is replaced only when offline; otherwise the layout keeps the text it
		// already shows.
		if (!ThemeApplyUtil.isNetworkAvailable(more)) {
			msg.setText(R.string.theme_no_net);
		}
		bar.setVisibility(View.GONE);
		gif.setVisibility(View.VISIBLE);
		// A click on the error layout hands these same three views to DigMoreRetryListener.
		more.errorLayout.setOnClickListener(new DigMoreRetryListener(more,
				bar, msg, gif));
	}

	static void requestWithSuffix(ForeignDigMore more, String url,
			int ignored, int type) {
		more.loadWithSuffix(url, type);
	}

	// Loads the next page, or ends paging when there is no next url.
	static void loadMore(ForeignDigMore more, String url,
			LinearLayout footer) {
		// Any exception thrown while starting the load, RejectedExecutionException included, is
		// caught and dropped, leaving the footer in whatever state was set before the throw.
		try {
			// A non-empty url starts the next page at currentPage with type 0 and shows the
			// loading footer; a null or empty url means there is no further page.
			if (url != null && !url.equals("")) {
				more.scrollListener.setFinished(true);
				more.scrollListener.setFooterVisible(true);
				more.loadPage(url, more.currentPage, 0);
			} else {
				Toast.makeText(more,
						android.support.v7.appcompat.R.color.material_grey_600,
						0).show();
				// hasData is set even though nothing loaded, and the empty layout is shown only in
				// mode 3 and hidden in every other mode.
				more.hasData = true;
				more.scrollListener.setFinished(false);
				more.scrollListener.setFooterVisible(false);
				if (more.mode == 3) {
					more.emptyLayout.setVisibility(View.VISIBLE);
				} else {
					more.emptyLayout.setVisibility(View.GONE);
				}
			}
		} catch (RejectedExecutionException e) {
		} catch (Exception e) {
		}
	}

	static void clearNeedRefresh(ForeignDigMore more, boolean value) {
		more.needRefresh = false;
	}

	/**
	 * Must run before setupViews, which reads refreshButton, footerLayout, gridView and
	 * loadingFooter as assigned here.
	 */
	static void findViews(ForeignDigMore more) {
		more.refreshButton = (Button) more.findViewById(R.id.title_back);
		more.gridView = (GridView) more.findViewById(R.id.gridview);
		more.loadingImage = (ImageView) more.findViewById(R.id.t_digtrangle);
		more.errorLayout = (LinearLayout) more.findViewById(R.id.allthemes_wait_layout);
		more.emptyLayout = (RelativeLayout) more.findViewById(R.id.t_market_push_special_sawtooth_roll);
		more.messageView = (TextView) more.findViewById(R.id.message);
		more.titleView = (TextView) more.findViewById(R.id.themetab_manage_title);
		more.footerLayout = (LinearLayout) more.findViewById(R.id.themetab_manage_title1);
		more.progressBar = (ProgressBar) more.findViewById(R.id.progressbar);
		more.hotAppLayout = (T_HotAppLayout) more.findViewById(R.id.push_hot_app_layout);
		more.loadingFooter = (LinearLayout) more.findViewById(R.id.listwait_layout3);
	}

	static void setupViews(ForeignDigMore more) {
		// Loads the two rotate animations; onResume later starts outAnimation on loadingImage.
		more.inAnimation = AnimationUtils.loadAnimation(more, R.anim.rotate_anim);
		more.outAnimation = AnimationUtils.loadAnimation(more, R.anim.rotate_an);
		more.adapter = new ThemeGridAdapter(more);
		more.scrollListener = new LoadMoreListener(more, more.dataCallback,
				more.loadingFooter);
		more.refreshButton.setOnClickListener(new DigMoreCloseListener(more));
		more.footerLayout.setOnClickListener(new DigMoreDialogListener(more));
		more.gridView.setAdapter(more.adapter);
		more.gridView.setOnItemClickListener(more.itemClickListener);
		more.gridView.setOnScrollListener(more.scrollListener);
	}

	@Override
	public final void notifyLoaded(ResponseData paramResponseData,
			int paramInt) {
		// 4369 is appListRequestId; such a response fills the hot-app strip and merges newItems
		// into the PageStateCache entry for tabKey, creating that entry's item list when it is
		// null.
		if (paramInt == 4369) {

			this.appPageInfo = (T_AppPageListPageInfo) paramResponseData;

			if (paramResponseData != null && this.appPageInfo.items != null) {

				T_AppPageListPageInfo new_data = PageStateCache.getInstance()
						.getPageListInfo(this.tabKey);

				if (new_data.getItems() == null) {
					new_data.setItems(this.newItems);
				} else {
					new_data.getItems().addAll(this.newItems);
				}

				hotAdapter.setItems(appPageInfo.items);

				this.hotAppLayout.setAdapter(this.hotAdapter);

			}

		} else {

			this.pageData = ((PageConfig) paramResponseData);

			if (paramResponseData != null && this.pageData.topItems != null) {

				this.hasData = true;
				// Success needs a non-null response with non-null topItems; the items are appended
				// to allItems, so pages accumulate until onActivityResult clears them.
				this.categoryInfo = this.pageData.bottomItems;
				this.errorLayout.setVisibility(View.GONE);

				this.allItems.addAll(this.pageData.topItems);
				this.adapter.setItems(this.allItems);

				if (this.needRefresh) {

					this.gridView.post(new DigMoreScrollTask(this));

				}

				// subtitle is given to the scroll listener as the url of the next page.
				this.scrollListener.setUrl(this.pageData.subtitle);

			} else { // 请求不到数据情况下，重新加载

				this.hasData = false;

				ProgressBar _pb = (ProgressBar) errorLayout
						.findViewById(R.id.progressbar);
				TextView _msg = (TextView) errorLayout
						.findViewById(R.id.message);
				ImageView _gif = (ImageView) errorLayout
						.findViewById(R.id.gif);
				_pb.setVisibility(View.GONE);
				_gif.setVisibility(View.VISIBLE);

				// Being offline takes priority: a toast and the no-network text are shown whatever
				// the mode.
				if (!ThemeApplyUtil.isNetworkAvailable(this)) {
					Toast.makeText(this, R.string.theme_no_net, 0)
							.show();
					_msg.setText(R.string.theme_no_net);
				} else {
					switch (this.mode) {
					case 2:
						// In mode 2, index 403 shows the no-more text and missing topItems shows
						// topic-not-exist; with a null response the message is left unchanged.
						if ((paramResponseData != null)
								&& (this.pageData.index == 403)) {

							_msg.setText(R.string.theme_bottom_nomore);
						} else if ((paramResponseData != null)
								&& (this.pageData.topItems == null)) {

							_msg.setText(R.string.topic_not_exist);

						}

						break;
					default:

						// Outside mode 2 the text is the no-network message even while online, and
						// loading is reset only when the grid holds no items.
						if (this.adapter.getItems() == null || this.adapter.getItems().size() == 0) {
							loading = false;
						}

						_gif.setVisibility(View.VISIBLE);
						_msg.setText(R.string.theme_no_net);
					}
				}

				errorLayout.setOnClickListener(new DigMoreReloadListener(
						this, _pb, _msg, _gif));

			}

			// Runs after both success and failure, hiding the loading footer.
			this.scrollListener.setFinished(false);
			this.scrollListener.setFooterVisible(false);

			if (!this.firstLoad) {
				int firstVisiblePostion = 0;
				switch (this.mode) {
				default:
					firstVisiblePostion = this.gridView.getFirstVisiblePosition();
					// Jumps six positions past the first visible cell (2 * 3): for example, when
					// the first visible cell is 12, cell 18 is selected. Mode 3 applies this to
					// myGridView.
					gridView.setSelection(firstVisiblePostion + 2 * 3);
					break;
				case 3:
					firstVisiblePostion = myGridView.getFirstVisiblePosition();
					myGridView
							.setSelection(firstVisiblePostion + 2 * 3);
					break;

				}
			} else if (this.hasData) {

				// firstLoad clears only after a load that produced data, so a failed first load
				// keeps the scroll jump disabled.
				this.firstLoad = false;
			}

		}

	}

	protected final void loadPage(String paramString, int paramInt1,
			int paramInt2) {

		Logger.log("diushi", "11111================urlContent======"
				+ paramString);

		// loading is set here; notifyLoaded clears it only on a failure with an empty grid outside
		// mode 2.
		this.loading = true;
		PageLoadTask mLoadTask = new PageLoadTask(this, null, new ThemeListParser(),
				paramString, paramInt1, paramInt2);
		mLoadTask.start();
	}

	private void loadWithSuffix(String url, int type) {
		// The shared request parameters are built on first use and kept in a static field of
		// ForeignMainActivity for later calls.
		if (ForeignMainActivity.commonUrlParams == null) {
			ForeignMainActivity.commonUrlParams = ThemeApplyUtil.buildRequestParams(this);
		}
		String currentUrl = url + ForeignMainActivity.commonUrlParams;
		Log.i("launcher", currentUrl);
		// Request id 10025 differs from 4369, so its response goes to the grid branch of
		// notifyLoaded.
		this.loadPage(currentUrl,  10025, type);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode and resultCode are not checked, so any result that carries an intent resets
		// the grid.
		if (data != null) {
			this.dataUrl = data.getStringExtra("data");
			String name = data.getStringExtra("title");
			if (name != null && !name.equals("")) {
				titleView.setText(name);
			}

			// The grid is emptied and the wait views are shown before reloading with type 1; with
			// a null or empty url the grid stays empty.
			errorLayout.setVisibility(View.VISIBLE);
			this.loadingImage.setVisibility(View.VISIBLE);
			allItems.clear();
			adapter.setItems(null);
			adapter.notifyDataSetChanged();
			this.needRefresh = true;

			if (dataUrl != null && !dataUrl.equals("")) {
				this.loadWithSuffix(dataUrl, 1);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_dig_more);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// adapter is created only in setupViews, so these lifecycle methods check for null in case
		// setup has not run.
		if (adapter != null) {
			adapter.imageLoader.close();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (adapter != null) {
			// Pending image work is flushed and loading is paused while the activity is not
			// visible; onResume resumes it and redraws the grid.
			adapter.imageLoader.flush();
			adapter.imageLoader.setPaused(true);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (loadingImage != null) {
			loadingImage.startAnimation(outAnimation);
			loadingImage.setVisibility(View.VISIBLE);
			if (adapter != null) {
				adapter.imageLoader.setPaused(false);
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// focusHandled limits this to the first focus gain; setup is then delayed 100 ms on a new
		// Handler.
		if (hasFocus && !this.focusHandled) {
			this.focusHandled = true;
			this.delayHandler = new Handler();
			this.delayHandler.postDelayed(new DigMoreInitTask(this), 100);
		}
	}

}
