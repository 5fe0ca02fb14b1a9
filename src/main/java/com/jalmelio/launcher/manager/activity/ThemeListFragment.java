/*
 * Fragment that shows a paged grid of online themes. onActivityCreated starts the first request
 * when no data is present. loadUrl runs a PageLoadTask with a ThemeListParser, and notifyLoaded
 * appends each parsed page to the grid adapter and passes the page's subtitle value to the scroll
 * loader. At the end of scrolling, the LoadMoreListener calls NextPageListener, which routes back
 * through loadNextPage to loadUrl. Failed loads show a retry layout whose click listeners start a
 * new request, and PageHandler shows the same view for messages 273 and 274.
 */
package com.jalmelio.launcher.manager.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.jalmelio.launcher.manager.callback.LoadCallback;
import com.jalmelio.launcher.manager.callback.ResponseData;
import com.jalmelio.launcher.manager.download.LoadMoreCallback;
import com.jalmelio.launcher.manager.download.LoadMoreListener;
import com.jalmelio.launcher.manager.download.Logger;
import com.jalmelio.launcher.manager.download.PreferenceUtils;
import com.jalmelio.launcher.manager.loader.PageLoadTask;
import com.jalmelio.launcher.manager.parser.ThemeListParser;
import com.jalmelio.launcher.manager.theme.ThemeApplyUtil;
import com.jalmelio.launcher.manager.view.T_HotAppLayout;
import com.jalmelio.launcher.manager.view.T_MyGridView;

import java.util.List;
import java.util.concurrent.RejectedExecutionException;

public final class ThemeListFragment extends Fragment implements
		LoadCallback {

	/**
	 * Passed as the request code for next-page loads in loadNextPage.
	 */
	int pageIndex = 0;
	private int mode = 0;
	private ThemeGridAdapter adapter = null;
	private AppPageAdapter gridAdapter = null;
	
	private PageConfig response = null;
	private T_AppPageListPageInfo pageInfo = null;
	/**
	 * Collects items from every successful page; notifyLoaded appends to it and hands the whole
	 * list to the adapter.
	 */
	public ItemList dataList = new ItemList();
	public ItemList otherList = new ItemList();
	
	/**
	 * Tab 2 picks the permission or no-data message on failure. Tab 3 shows the empty layout when
	 * paging ends and scrolls myGridView instead of gridView.
	 */
	int tabType = 0;
	private boolean loading = false;
	private String lastType = "";
	private String categoryName = "";
	private String keyword = "";
	private String sortOrder = "New";
	/**
	 * Stays true until a load succeeds. After that, every later load moves the grid selection
	 * forward by six positions.
	 */
	private Boolean firstLoad = true;
	private String defaultType = "zhuanti";
	
	private LinearLayout loadingHeader = null;
	private LinearLayout loadingFooter = null;
	private LinearLayout emptyView = null;
	private TextView emptyText = null;
	RelativeLayout emptyLayout;
	private List itemList = null;
	/**
	 * Read by RetryClickListener, which reloads only when this equals 1.
	 */
	int loadState = 0;
	private final int requestCode = 0x2003;
	LoadMoreListener scrollLoader = null;
	boolean hasData =false;
	private boolean resumed,visible;
	
	LinearLayout retryLayout;
	private LinearLayout footerLayout;
	private LinearLayout headerLayout;
	private T_HotAppLayout hotAppLayout;
	Handler handler = new PageHandler(this);
	private TextView statusText;
	private ProgressBar progressBar;
	private T_MyGridView myGridView;
	private GridView gridView;
	
	/**
	 * 可接受下一页
	 */
	private LoadMoreCallback pageListener =new NextPageListener(this);
	
	public ThemeListFragment() {
	}
	
	/**
	 * A non-empty newsurl preference replaces the default URL. Otherwise the URL is the fixed
	 * endpoint plus the shared request parameters, which are built once and then reused.
	 */
	void loadThemeList(int requestCode, int loadSate){
		if(ForeignMainActivity.commonUrlParams == null){
			ForeignMainActivity.commonUrlParams = ThemeApplyUtil.buildRequestParams(getActivity());
		}
		
		String urlString = "";
		String newsurl = PreferenceUtils.getStringPreference("newsurl", getActivity());
		Log.i("ThemeManager", newsurl);
		
		if(newsurl == null || newsurl.equals("")){
			urlString = "http://api.themes.example/json.php?do=Api.Theme.List&order=dateline&type=new"+ForeignMainActivity.commonUrlParams;
		}else{
			urlString = newsurl;
		}

		loadUrl(urlString, requestCode, loadSate);
	}
	
	/**
	 * 显示可点击重试的提示视图
	 */
	static void showRetryView(ThemeListFragment fragment) {
		// The text changes only when the network is down; otherwise it stays as it was. Each call
		// installs a fresh RetryClickListener in place of the layout's previous listener.
		ProgressBar pgBarNoLoad = (ProgressBar) fragment.retryLayout.findViewById(R.id.progressBarNoLoad);
		TextView loadInfoNoLoad = (TextView) fragment.retryLayout.findViewById(R.id.loadInfoNoLoad);
		ImageView imgRefreshInfo = (ImageView) fragment.retryLayout.findViewById(R.id.img_refresh_info);
		
		if (!ThemeApplyUtil.isNetworkAvailable(fragment.getActivity())) { // 网络不可用
			loadInfoNoLoad.setText(R.string.lodinfo_no_net);
		}
		pgBarNoLoad.setVisibility(View.GONE);
		imgRefreshInfo.setVisibility(View.VISIBLE);
		fragment.retryLayout.setOnClickListener(new RetryClickListener(fragment, pgBarNoLoad, loadInfoNoLoad, imgRefreshInfo));
	}
	
	/**
	 * 加载后续页面
	 */
	static void loadNextPage(ThemeListFragment fragment, String nextPageUrl, LinearLayout footerLayout) {
		try{
			// setFinished(true) with a visible footer marks a page as in flight, and notifyLoaded
			// resets both to false. A null or empty URL means no more pages: hasData is set,
			// paging stops, and the empty layout shows only on tab 3.
			if (nextPageUrl != null && !nextPageUrl.equals("")){
				fragment.scrollLoader.setFinished(true);
				fragment.scrollLoader.setFooterVisible(true);
				fragment.loadUrl(nextPageUrl, fragment.pageIndex, 0);
			}else{
				Toast.makeText(fragment.getActivity(), android.support.v7.appcompat.R.color.material_grey_600, Toast.LENGTH_SHORT).show();
				
				fragment.hasData =true;
				fragment.scrollLoader.setFinished(false);
				fragment.scrollLoader.setFooterVisible(false);
				if(fragment.tabType==3){
					fragment.emptyLayout.setVisibility(View.VISIBLE);
				}else{
					fragment.emptyLayout.setVisibility(View.GONE);
				}
			}
		}catch(RejectedExecutionException e){
			
		}catch(Exception e){
			
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Every view the load callback touches is bound here, along with adapter and scrollLoader.
		// onActivityCreated, which starts the first load, runs after this in the fragment
		// lifecycle.
		View view = inflater.inflate(R.layout.theme_list, null);
		ThemeApplyUtil.setAppContext(getActivity());
		gridView = (GridView) view.findViewById(R.id.gridView);
		retryLayout = (LinearLayout) view.findViewById(R.id.retryLayout);
		footerLayout = (LinearLayout) view.findViewById(R.id.footerLayout);
		emptyLayout = (RelativeLayout) view.findViewById(R.id.theme_empty_layout);
		statusText =(TextView) view.findViewById(R.id.loadInfoNoLoad);
		progressBar =(ProgressBar) view.findViewById(R.id.progressBarNoLoad);
		hotAppLayout = (T_HotAppLayout) view.findViewById(R.id.theme_hot_layout);
		headerLayout = (LinearLayout) view.findViewById(R.id.statusView);
		adapter = new ThemeGridAdapter(getActivity());
		scrollLoader = new LoadMoreListener(getActivity(),pageListener,headerLayout);
		gridView.setAdapter(adapter);
		gridView.setOnScrollListener(scrollLoader);
		
		return view;
	}

	/**
	 * 通用加载HTTP请求
	 */
	protected final void loadUrl(String urlContent, int requestCode, int loadState) {
		Logger.info("diushi", "11111================urlContent======"+urlContent);
		// The fragment itself is the LoadCallback, so results come back through notifyLoaded.
		this.loading = true;
		new PageLoadTask(getActivity(), this, new ThemeListParser(),
				urlContent, requestCode, loadState).start();
	}

	@Override
	public final void notifyLoaded(ResponseData res, int loadState) {
		response = (PageConfig)res;
		// Success needs a non-null response with topItems. The footer shows unless the page's loop
		// flag is set.
		if(res != null && response.topItems != null ){
			hasData = true;
			retryLayout.setVisibility(View.GONE);
			dataList.addAll(response.topItems);
			adapter.setItems(dataList);
			if(!response.loop) {
				footerLayout.setVisibility(View.VISIBLE);
			}else{
				footerLayout.setVisibility(View.GONE);
			}
			scrollLoader.setUrl(response.subtitle);
		}else{
			hasData = false;
	    	ProgressBar pgBarNoLoad = (ProgressBar) retryLayout.findViewById(R.id.progressBarNoLoad);
	        TextView loadInfoNoLoad = (TextView) retryLayout.findViewById(R.id.loadInfoNoLoad);
	        ImageView imgRefreshInfo = (ImageView) retryLayout.findViewById(R.id.img_refresh_info);
	        pgBarNoLoad.setVisibility(View.GONE);
	        imgRefreshInfo.setVisibility(View.VISIBLE);
	        if (!ThemeApplyUtil.isNetworkAvailable(getActivity())) { // 网络不可用
	        	Toast.makeText(getActivity(), R.string.lodinfo_no_net, Toast.LENGTH_SHORT).show();
	        	loadInfoNoLoad.setText(R.string.lodinfo_no_net);
	        }else{
	        	 // Tab 2 example: index 403 shows no_permission; any other non-null response
	        	 // reaching here has null topItems and shows no_data; a null response leaves the
	        	 // text as it is. Other tabs show the no-network text and clear loading when the
	        	 // adapter holds no items.
	        	 switch (tabType) {
					case 2:
						if(res !=null && response.index == 403){
							loadInfoNoLoad.setText(R.string.no_permission);
						}else if(res !=null && response.topItems == null){
							loadInfoNoLoad.setText(R.string.no_data);	
						}
						break;
	
					default:
						if(adapter.getItems()==null || adapter.getItems().size()==0){
							loading = false;
						}
						imgRefreshInfo.setVisibility(View.VISIBLE);
						loadInfoNoLoad.setText(R.string.lodinfo_no_net);
						break;
				}
 	        }
	        // Replaces any earlier click listener on the retry layout.
	        retryLayout.setOnClickListener(new ReloadClickListener(this, pgBarNoLoad, loadInfoNoLoad, imgRefreshInfo));
		}

		// Runs after both branches, so the scroll loader accepts a new page request whether or not
		// this load succeeded.
		scrollLoader.setFinished(false);  // 数据加载完毕
		scrollLoader.setFooterVisible(false);  // 数据加载完毕
		// Example: first visible position 12 moves the selection to 18. firstLoad is cleared only
		// after a successful load, so a failed first load does not scroll.
		if(!firstLoad) {
			if(tabType==3){
				int currentPageIndex = myGridView.getFirstVisiblePosition(); 
				myGridView.setSelection(currentPageIndex+6);
			}else{
				int currentPageIndex = gridView.getFirstVisiblePosition(); 
				gridView.setSelection(currentPageIndex+6);
			}
		}else if(hasData){
			firstLoad = false;
		}
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		try {
			// Skipped when data is already present, so the first request runs once per fragment
			// instance that has no items yet.
			if(!hasData){
				sortOrder = "theme_digest";
				lastType = sortOrder;
				loadThemeList(requestCode, 1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public final void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public final void onResume() {
		super.onResume();
		// The image loader is unpaused here, paused with its queue cleared in onPause, and shut
		// down in onDestroy.
		if(adapter != null){
			adapter.imageLoader.setPaused(false);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public final void onPause() {
		super.onPause();
		if(adapter != null){
			adapter.imageLoader.clearQueue();	
			adapter.imageLoader.setPaused(true);
		}
	}

	@Override
	public final void onStop() {
		super.onStop();
	}
			
	@Override
	public final void onDestroy() {
		super.onDestroy();
		if(adapter!=null){
			adapter.imageLoader.shutdown();
		}
	}
}
