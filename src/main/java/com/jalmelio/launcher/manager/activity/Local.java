/*
 * Activity that lists locally stored themes. Its data is the shared
 * ForeignMainActivity.pendingItems, aliased in the static themeList. When that list has entries,
 * the first 30 are shown through a LocalThemeGridAdapter and a LocalNotifyTask thread is started.
 * Otherwise it shows a LocalThemeLoader scan, a single downloading row, or an empty message. List
 * setup is deferred: the first window focus posts a LocalInitTask after a delay chosen in onCreate
 * from total memory. The list header receives one DownloadingItemView per getDownloadedThemes
 * entry, and Back goes to ForeignMainActivity when the "from" extra was 4097 or 4098.
 */
package com.jalmelio.launcher.manager.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.jalmelio.launcher.R;
import com.jalmelio.launcher.manager.adapter.LocalThemeAdapter;
import com.jalmelio.launcher.manager.adapter.LocalThemeGridAdapter;
import com.jalmelio.launcher.manager.download.DownloadingItemView;
import com.jalmelio.launcher.manager.download.Logger;
import com.jalmelio.launcher.manager.model.T_LocalThemeItem;
import com.jalmelio.launcher.manager.model.download.T_DownloadUnit;
import com.jalmelio.launcher.manager.theme.ThemeApplyUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Local extends Activity{
	
	private int delayMillis;
	/**
	 * Set on the first focus gain, so the delayed setup is posted once per activity instance even
	 * if focus is lost and regained.
	 */
	private boolean focusHandled;
	/**
	 * emptyLayout is bound in onCreate. It must exist before showThemeList, initThemeList or
	 * loadDownloading run, since they toggle it without null checks.
	 */
	LinearLayout emptyLayout=null,downloadLayout=null;
    ListView listView = null;
    /**
     * fromWhere is updated from the "from" extra in onNewIntent and decides where Back leads.
     */
    int fromWhere=0,fromType=1;
    boolean allowRefresh = true;
    ImageView downloadIcon;
    Handler handler = new LocalHandler(this);
    View.OnClickListener clickListener = new LocalClickListener(this);
    private BroadcastReceiver connReceiver = new LocalConnectionReceiver(this);
    Local$Broad broadcastReceiver;
	private List pageList;
	/**
	 * This array and dirFiles are read from ThemeApplyUtil when the activity object is
	 * constructed, before onCreate runs.
	 */
	private File[] sdFiles = ThemeApplyUtil.getCachedImageFiles();
	/**
	 * Static, so refreshLocalAdapters can reach it without an instance. Each showLocalThemes call
	 * replaces it with a new adapter.
	 */
	public static LocalThemeGridAdapter themeAdapter = null;
	/**
	 * Alias of ForeignMainActivity.pendingItems. Both setup methods and Local$Broad reassign it
	 * before showLocalThemes reads it.
	 */
	public static List themeList;
	public static List cachedList = new ArrayList();
	public static LocalThemeAdapter localAdapter;
	List localList = new ArrayList();
	List scanList = new ArrayList();
	List pendingList = new ArrayList();
	File[] dirFiles = ThemeApplyUtil.getCachedThemeFiles();
	/**
	 * Started on a fresh Thread by initThemeList, and by onNewIntent for "from" 4097.
	 */
	Runnable scanTask = new LocalThemeLoader(this);
	
	/**
	 * Saves start-logo value 1, launches ForeignMainActivity with fromWhere under "from", then
	 * finishes so Back does not return here.
	 */
	void openMainActivity(int fromWhere){
		Intent intent=new Intent();
		ThemeApplyUtil.saveStartLogo(this, 1);
		intent.setClass(this, ForeignMainActivity.class);
		
		Bundle b = new Bundle();
		b.putInt("from", fromWhere);
        intent.putExtras(b);
        
		startActivity(intent);
		finish();
	}
	/**
	 * The grid adapter gets the whole pending list, not the 30-item page that showLocalThemes set.
	 * The local adapter is only redrawn, and a null adapter is skipped.
	 */
	public static void refreshLocalAdapters() {
		if (themeAdapter != null) {
			themeAdapter.replaceItems(ForeignMainActivity.pendingItems);
			themeAdapter.notifyDataSetChanged();
		}

		if (localAdapter != null) {
			localAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Returns a new list of the pending items whose description matches neither marker string, in
	 * their original order. An empty pending list gives an empty result, and the cast assumes
	 * every element is a T_LocalThemeItem.
	 */
	public static List filterVisibleThemes(){
		List list = new ArrayList();
		for(T_LocalThemeItem ti : (List<T_LocalThemeItem>) ForeignMainActivity.pendingItems){
			if(!"haveintall".equals(ti.getDescription())
					&&!"onlyinstall".equals(ti.getDescription())){
				list.add(ti);
			}
		}
		
		return list;
	}
	
	/**
	 * 初始化列表：有本地主题时显示主题，否则显示下载中条目或空提示
	 */
	static void showThemeList(Local local){
		Button leftButton = (Button) local.findViewById(R.id.btn_local_left);
		Button rightButton = (Button) local.findViewById(R.id.btn_local_right);
		leftButton.setOnClickListener(local.clickListener);
		rightButton.setOnClickListener(local.clickListener);
		View header = View.inflate(local, R.layout.local_header, null);
		local.downloadLayout = (LinearLayout) header.findViewById(R.id.downloading_layout);
		local.downloadIcon = (ImageView) header.findViewById(R.id.downloading_icon);
		local.listView = (ListView) local.findViewById(R.id.local_list);
		local.listView.setOnScrollListener(new LocalGridScrollListener(local));
		// loadDownloading reads emptyLayout, listView and downloadIcon, so those are bound first.
		// It runs before any adapter is set on the list.
		local.loadDownloading(local.downloadLayout);
		// Any exception from adding the header is swallowed so setup still reaches the content
		// branch.
		try{
			local.listView.addHeaderView(header, null, false);
		}catch(Exception e){
			
		}
		// Three outcomes. Pending themes give the paged grid plus a background refresh. Downloads
		// alone give one downloading row. Otherwise the empty view shows the no-local-theme text
		// with its spinner hidden.
		if((themeList = ForeignMainActivity.pendingItems) != null && themeList.size() > 0){
			local.emptyLayout.setVisibility(View.GONE);
			local.listView.setVisibility(View.VISIBLE);
			local.showLocalThemes();
			local.scanLocalThemes();
		}else{
			if(ThemeApplyUtil.getDownloadedThemes().size() > 0){
				local.emptyLayout.setVisibility(View.GONE);
				local.listView.setVisibility(View.VISIBLE);
				// The arrays have one entry each, so the loop builds exactly one row keyed to
				// item_image and item_text. The early return keeps the empty view hidden.
				String[] itemTexts = {local.getResources().getString(R.string.downloading_themes)};
				int[] itemImages = {R.drawable.downloading_item};
				ArrayList items = new ArrayList();
				for (int i = 0; i < itemTexts.length; i++) {
					HashMap item = new HashMap();
					item.put("itemImage", itemImages[i]);
					item.put("itemText", itemTexts[i]);
					items.add(item);
				}
				local.listView.setAdapter(new SimpleAdapter(local, items, R.layout.local_downloading_item,
						new String[]{"itemImage", "itemText"},
						new int[]{R.id.item_image, R.id.item_text}));
				return;
			}
			local.listView.setVisibility(View.GONE);
			local.emptyLayout.setVisibility(View.VISIBLE);
			((ProgressBar) local.emptyLayout.findViewById(R.id.progressBarNoLoad)).setVisibility(View.GONE);
			((TextView) local.emptyLayout.findViewById(R.id.loadInfoNoLoad)).setText(R.string.no_local_theme);
		}
	}
	
	/**
	 * 初始化列表：有本地主题时显示主题，否则检查SD卡并开始扫描
	 */
	static void initThemeList(Local local){
		Button leftButton = (Button) local.findViewById(R.id.btn_local_left);
		Button rightButton = (Button) local.findViewById(R.id.btn_local_right);
		leftButton.setOnClickListener(local.clickListener);
		rightButton.setOnClickListener(local.clickListener);
		View header = View.inflate(local, R.layout.local_header, null);
		local.downloadLayout = (LinearLayout) header.findViewById(R.id.downloading_layout);
		local.downloadIcon = (ImageView) header.findViewById(R.id.downloading_icon);
		local.listView = (ListView) local.findViewById(R.id.local_list);
		local.loadDownloading(local.downloadLayout);
		local.listView.setOnScrollListener(new LocalListScrollListener(local));
		local.listView.addHeaderView(header, null, false);
		// Unlike showThemeList, an empty list here leads to a storage check. Unmounted storage
		// only shows a toast and a message; mounted storage shows the empty view and starts the
		// scan thread.
		if((themeList = ForeignMainActivity.pendingItems) != null && themeList.size() > 0){
			Logger.log("diushi", "===tt===ni dayeeeee====");
			local.emptyLayout.setVisibility(View.GONE);
			local.listView.setVisibility(View.VISIBLE);
			local.showLocalThemes();
			local.scanLocalThemes();
		}else if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			Toast.makeText(local, R.string.sdcard_unmounted, Toast.LENGTH_SHORT).show();
			ProgressBar pgBarNoLoad = (ProgressBar) local.findViewById(R.id.progressBarNoLoad);
			TextView loadInfoNoLoad = (TextView) local.findViewById(R.id.loadInfoNoLoad);
			pgBarNoLoad.setVisibility(View.GONE);
			loadInfoNoLoad.setText(local.getString(R.string.sdcard_unmounted_info));
		}else{
			local.emptyLayout.setVisibility(View.VISIBLE);
			Logger.log("diushi", "2======ni dayeeeee====");
			new Thread(local.scanTask).start();
		}
	}
	
	protected void showLocalThemes(){
		// Shows at most 30 items: 45 themes give indices 0 to 29, while 12 themes give all 12.
		// subList returns a view backed by themeList, not a copy.
		if(themeList!=null && themeList.size()>30){
			pageList = themeList.subList(0, 30);
		}else{
			pageList = themeList.subList(0,themeList.size());
		}
		themeAdapter = new LocalThemeGridAdapter(this,pageList,1000);
		listView.setAdapter(themeAdapter);
		themeAdapter.notifyDataSetChanged();
	}
	
	public final void loadDownloading(LinearLayout loadLayout){
		// One DownloadingItemView is made per entry, given loadLayout and its index. With entries
		// the list replaces the empty view and the download icon shows; without entries only the
		// icon is hidden.
		List mDownloadingList = ThemeApplyUtil.getDownloadedThemes();
		if(mDownloadingList.size() > 0){
			emptyLayout.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			Logger.log("test", "i======mDownloadingList.size()========================================"+mDownloadingList.size());
			for (int i = 0; i < mDownloadingList.size(); i++) {
				Logger.log("test", "i======downloading=========="+i);
				new DownloadingItemView(this, (T_DownloadUnit) mDownloadingList.get(i),loadLayout,i);
			}
			downloadIcon.setVisibility(View.VISIBLE);
		}else{
			downloadIcon.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Called by the scroll listeners once every theme is shown. The local list has no loading
	 * footer (its pages come from memory), so there is nothing to hide.
	 */
	static void updateFooter(Local local, boolean visible){
	}
	
	public final void scanLocalThemes(){
		
		// Each call starts a new LocalNotifyTask thread and returns at once without waiting for a
		// result.
		new Thread(new LocalNotifyTask(this)).start();
	}
	
	@Override    
	protected void onCreate(Bundle savedInstanceState) {   
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.local);
	    IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// Registered here and unregistered in onDestroy, so the pair spans the activity's whole
		// life.
		registerReceiver(connReceiver, filter);
		emptyLayout=(LinearLayout) findViewById(R.id.retryLayout);
		// The result is compared with 512L*1024 = 524288, the kilobyte count of 512 MB.
		long totalMem = ThemeApplyUtil.getTotalMemoryKb();
        // When total memory is 512 MB or less, the delayed list setup in
        // onWindowFocusChanged waits 2000 ms; otherwise it waits 100 ms.
        if(totalMem<=512L*1024){
        	delayMillis = 2000;
        }else{
        	delayMillis = 100;
        }
	}  
	
	@Override    
	protected void onDestroy() {
		// unregisterReceiver throws when the receiver is not registered. Local$Broad may already
		// have removed it, so that error is swallowed here.
		try{
			if(broadcastReceiver!=null){
				unregisterReceiver(broadcastReceiver);
			}
		}catch(Exception e){
			
		}
		unregisterReceiver(connReceiver);
		super.onDestroy();
	}

	@Override      
	public boolean onKeyDown(int keyCode, KeyEvent event) {   
	 
	    boolean flag = false;   
	 
	    switch (keyCode) {   
	      case KeyEvent.KEYCODE_BACK:   
        	 // Back with fromWhere 4097 or 4098 relaunches ForeignMainActivity through
        	 // openMainActivity; any other value just finishes. Returning true consumes Back,
        	 // while other keys go to the superclass.
        	 if(fromWhere==4097||fromWhere==4098){
        		 Logger.log("guanjia", "22============="+"fromwhere========="); 
	        	 openMainActivity(fromWhere);
        	 }else{
        		  finish();  
        	 }
	    	 flag = true;  
	    	 break;   
	    }   
	    return flag?flag:super.onKeyDown(keyCode, event); 
	} 
	
	
	@Override   
	protected void onNewIntent(Intent intent) {   
	 
	    super.onNewIntent(intent);   
	 
	   // getExtras() can return null; the exception that follows is swallowed and fromWhere keeps
	   // its old value. A missing "from" key reads as 0.
	   Bundle b = intent.getExtras();
	   try{
		   
		   fromWhere = b.getInt("from");
		   // From 4097, the shared pending list is replaced by an empty one and rescanned on a new
		   // thread; the shown page keeps the old list until the scan's list replaces it.
		   if(fromWhere==4097){
				if(ForeignMainActivity.pendingItems.size()>0){
					ForeignMainActivity.pendingItems = new ArrayList();
				}
				Logger.log("diushi", "onResume====fromwhere====yyy====fromwhere_partner");
				new Thread(scanTask).start();
			}
	   }catch(Exception e){
		   
	   }
	}   
	@Override
	public void onPause(){
		super.onPause();
		// Queued image requests are dropped and loading is paused while the activity is hidden.
		// onResume unpauses the loader and redraws the grid.
		if(themeAdapter!=null){
			themeAdapter.imageLoader.clearQueue();
			themeAdapter.imageLoader.setPaused(true);
		}
	}
	
	@Override
	public void onResume(){
		super.onResume();
		if(themeAdapter!=null){
			themeAdapter.imageLoader.setPaused(false);
			themeAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus){
		super.onWindowFocusChanged(hasFocus);
		// Setup waits for the first focus gain plus delayMillis, so it runs after the window is
		// shown.
		if(hasFocus&&!focusHandled){
			focusHandled = true;
			new Handler().postDelayed(new LocalInitTask(this), delayMillis);
		}
	}
	
}
