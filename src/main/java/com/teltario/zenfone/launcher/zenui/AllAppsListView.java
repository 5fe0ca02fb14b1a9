/*
 * Shows every app in one list grouped under initial-letter sections, with a side bar for jumping
 * between sections. loadApps clears allItems, adds items through addItem (which skips hidden apps
 * and repeated components), groups them in buildSections, gives the sorted sections to the adapter
 * and rebinds the side bar. attach must run before loadApps, because addItem and buildSections use
 * launcher; setSideBar must also run first, because refreshSideBar uses sideBar without a null
 * check. A click launches an app or, in uninstall mode, asks to remove it; a long click hides the
 * icon, turns on uninstall mode and starts a workspace drag. All change callbacks just post a
 * RefreshRunnable through syncAppsPages.
 */
package com.teltario.zenfone.launcher.zenui;

import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.teltario.zenfone.launcher.zenui.bean.AppGroupBean;
import com.teltario.zenfone.launcher.zenui.device.LauncherPrefs;
import com.teltario.zenfone.launcher.zenui.letter.sort.view.PinyinHelper;
import com.teltario.zenfone.launcher.zenui.letter.sort.view.SideBar;
import com.teltario.zenfone.launcher.zenui.util.IconLoadListener;
import com.teltario.zenfone.launcher.zenui.util.IconTaskQueue;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 这个类继承自ListView作为全屏应用界面显示的实现方案
 * 图标通过IconTaskQueue异步加载
 */
public class AllAppsListView extends ListView implements View.OnClickListener, View.OnLongClickListener, AbsListView.OnScrollListener, AppsCallbacks, AppsListener, IconLoadListener{
	/**
	 * Flat list of loaded items after filtering, rebuilt on each loadApps.
	 */
	public ArrayList allItems;
	/**
	 * AppGroupBean groups in display order, handed to the adapter.
	 */
	ArrayList sections;
	Launcher launcher;
	IconTaskQueue loader;
	IconCache iconCache;
	public AllAppsAdapter adapter;
	/**
	 * Maps a section key to its AppGroupBean, so each key gets exactly one group.
	 */
	private HashMap sectionMap;
	private SideBar sideBar;
    /**
     * Side bar titles, kept in the same order as sections.
     */
    private ArrayList sectionTitles = new ArrayList();
	/**
	 * View hidden by onLongClick and restored by showTouchedView.
	 */
	private View focusedView;
	private boolean isDragging;
	private boolean hasPendingDrag;
	private DragController dragController;
	
	 public AllAppsListView(Context context) {
	        super(context);
	        initView(context);
	    }
	 
	 public AllAppsListView(Context context, AttributeSet attrs) {
		 super(context, attrs);
		 initView(context);
	 }
	 
	 public AllAppsListView(Context context, AttributeSet attrs, int defStyle) {
		 super(context, attrs, defStyle);
		 initView(context);
	 }
	
	 /**
	  * 初始一些属性
	  */
	 private void initView(Context context) {
		 adapter = new AllAppsAdapter(context);
		  allItems = new ArrayList();
	      sections = new ArrayList();
		 sectionMap = new HashMap();
		 loader = new IconTaskQueue(0,3);
		 iconCache = ((LauncherApplication) context.getApplicationContext()).getIconCache();
	     setOnScrollListener(this);
	     // Adds a left padding of 10 only when sIsShow is false.
	     if(!LauncherApplication.sIsShow){
	    	 this.setPadding(10, 0, 0, 0);
	     }
	 }
	 
	 private void addItem(ItemInfo v) {
		 if(v instanceof AppInfo){
			 AppInfo applicationInfo = (AppInfo)v;
			 // The hide flag is looked up by the flattened component string.
			 String componentName = applicationInfo.intent.getComponent().flattenToString();
		 	 boolean isHideApp = LauncherPrefs.getHideAppFlag(launcher, componentName);
		 	 // An app is dropped when it is hidden or when an app with the same componentName is
		 	 // already in allItems; other ItemInfo kinds are added without checks.
		 	 if (!isHideApp&&!containsComponent(allItems, applicationInfo.componentName))
				 allItems.add(v);
		 } else{
			 allItems.add(v);
		 }	
		
	 }
	 
	
	private static boolean containsComponent(ArrayList list, ComponentName componentName) {
		
		// Linear scan in which any exception, including a concurrent modification, counts as not
		// found, so the caller then adds the item.
		try {
			for (int i = 0; i < list.size(); i++) {
				ItemInfo v = (ItemInfo) list.get(i);
				if (v instanceof AppInfo&& ((AppInfo) v).componentName.equals(componentName)) {
					return true;
				}
			}
			return false;
		} catch (ConcurrentModificationException e) {
			return false;
		} catch (Exception e) {
			return false;
		}

	}
	 
	 /**
	     * 判断是否为系统应用: 应用带有FLAG_SYSTEM = 1标志, 或者包名包含systemAppKeyword
	     */
       public static boolean isSystemApp(Context context,AppInfo info) {
    	   boolean ret = false;
    	   String apkPackageName = "";
    	   String systemAppKeyword = "";
    	   PackageInfo packageInfo = null;
    	   PackageManager pm = context.getPackageManager();
    	   try {

    		   // Prefers the package of the stored component; otherwise it resolves the intent to
    		   // an activity, and if that fails the name stays empty.
    		   if(info.componentName != null ){
    			   apkPackageName  =  info.componentName.getPackageName();
    		   }else{
    			   ResolveInfo resolveInfo = pm.resolveActivity(info.intent, 0);
    			   if ( resolveInfo != null ){
    				   apkPackageName = resolveInfo.activityInfo.packageName;  
    			   }	   
    			   			        
			   }
    		   
				packageInfo = pm.getPackageInfo(apkPackageName, 0);
				
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				packageInfo = null;
			} catch(Exception e){
				e.printStackTrace();
				packageInfo = null;
			}
			int flags = (packageInfo != null) ? packageInfo.applicationInfo.flags & 1 : 0;
			if (flags > 0 || apkPackageName.contains(systemAppKeyword)) {
				ret = true;
			} 
    	     
    	   
    	   return ret;
       }
	
	
	final void buildSections(ArrayList allAppInfo) {
		/**
		 * 根据拼音首字母进行段落划分
		 */
		final PinyinHelper helper = new PinyinHelper(this.launcher);
		// Sorting by name first means each group receives its apps in name order.
		Collections.sort(allAppInfo, LauncherModel.appNameComparator);
		// Clears all three collections so that groups from an earlier load do not survive.
		if (this.sectionTitles.size() > 0) {
			this.sectionTitles.clear();
		}
		if (this.sections.size() > 0) {
			this.sections.clear();
		}

		if (this.sectionMap.size() > 0) {
			sectionMap.clear();
		}

		int count = allAppInfo.size();
		for (int i = 0; i < count; ++i) {
			ItemInfo v = (ItemInfo) allAppInfo.get(i);
			AppInfo applicationInfo;
			if (v instanceof AppInfo) {
				applicationInfo = (AppInfo) v;
				String name = applicationInfo.title.toString();
				String firstCharString = "";
				List hanzi20_to_pinyinList = null;
				try {
					// The first character of the first converted element, upper-cased, becomes the
					// section key; a NullPointerException during conversion leaves the key empty.
					hanzi20_to_pinyinList = helper.convert(name, false);
					firstCharString = (String) hanzi20_to_pinyinList.get(0);
					firstCharString = firstCharString.substring(0, 1).toUpperCase();
				} catch (NullPointerException e) {

				}
				if (firstCharString != null&& firstCharString.matches("")) {
					// An existing key adds the app to its group; a new key creates a group,
					// records it in sectionMap and appends it to sections.
					if (this.sectionMap.get(firstCharString) != null) {
						((AppGroupBean) this.sectionMap.get(firstCharString)).addIfAbsent(applicationInfo);
					} else {
						AppGroupBean set = new AppGroupBean();
						set.addIfAbsent(applicationInfo);
						set.name = firstCharString;
						this.sectionMap.put(firstCharString, set);
						this.sections.add(set);
					}
				} else {
					// Every app whose key fails the test goes under the empty key, so they all
					// share one group.
					firstCharString = "";
					if (this.sectionMap.get(firstCharString) != null) {
						((AppGroupBean) this.sectionMap.get(firstCharString)).addIfAbsent(applicationInfo);
					} else {
						AppGroupBean set = new AppGroupBean();
						set.addIfAbsent(applicationInfo);
						set.name = firstCharString;
						this.sectionMap.put(firstCharString, set);
						this.sections.add(set);
					}

				}
			}
		}
		// Titles are collected after this sort, so sectionTitles at index i names sections at
		// index i.
		Collections.sort(sections, LauncherModel.appPackageComparator);
		Iterator localIterator = this.sections.iterator();
		while (true) {
			if (!localIterator.hasNext()){
				break;
			}
			AppGroupBean set = (AppGroupBean) localIterator.next();
			this.sectionTitles.add(set.name);
		}

	}
	
	 /**
	     * 刷新SideBar
	     */
		final void refreshSideBar() {
			// Depends on sectionTitles from buildSections, so it runs after grouping.
			this.sideBar.bindList(this, sectionTitles);
			sideBar.invalidate();
		}
		
		/**
	     * 重新获取焦点
	     */
		@Override
		 public final void showTouchedView() {
			 // Undoes the hiding done by onLongClick and presses the view again.
			 if (focusedView != null) {
			     if (focusedView.getParent() != null)
		    	 ((View) focusedView.getParent()).setVisibility(View.VISIBLE);
			     focusedView.requestFocus();
			     focusedView.setPressed(true);
			 }
		 }
	
	@Override
	public final void loadAssociatedPage(int page) {
		
	}

	@Override
	public final void attach(Launcher launcher,DragController dragController) {
		this.launcher = launcher;
		this.dragController = dragController;
		this.launcher = launcher;
	}

	@Override
	public final void setAppsType(DrawerTab t) {
		
	}

	@Override
	public final void setMode(AppsDataSet dataSet) {
		
	}
	
	@Override
	public void onClick(View v) {
          // Clicks are ignored unless the drawer is open and the workspace is not switching state.
          if (this.launcher.isAllAppsCustomizeOpen()&&!this.launcher.getWorkspace().isSwitchingState()){
		      AppInfo tag = (AppInfo) v.getTag();
		      if (tag != null){
	    	 // launcher.isToUninstall, set by setUninstallMode, decides between launching and
	    	 // uninstalling.
	    	 if (!launcher.isToUninstall) {
	    		 // With sIsShow, the launch runs through LaunchAction in the animation listener
	    		 // after the clicked view animates; otherwise the activity starts at once.
	    		 if(LauncherApplication.sIsShow){
	    			 LaunchAction mLaunchAction = new LaunchAction(AllAppsListView.this,tag);
	    			 ObjectAnimator animator = (ObjectAnimator) AnimatorInflater.loadAnimator(mContext, com.google.android.gms.R.color.common_google_signin_btn_text_light_pressed);
	    			 animator.setTarget(v);
	    			 animator.addListener(new DragAnimationListener(AllAppsListView.this,mLaunchAction));
	    			 animator.start();
	    		 }else{
	    			 ((Launcher) mContext).startActivitySafely(tag.intent, tag);
	    		 }
	    	 // AsyncLaunchTask starts on every launch click, however the activity was started.
	    	 AsyncLaunchTask task = new AsyncLaunchTask(AllAppsListView.this,tag);
	    	 task.setPriority(3);
	    	 task.start();
	    	 // v is cast to PagedViewIcon here, so launch clicks must come from such icons.
	    	 if(((PagedViewIcon)v).hasPendingBadge){
	    	    ((PagedViewIcon) v).applyBadge(tag);
	    	 }
	     } else {

		// System apps are skipped in uninstall mode; for other apps the package comes from the
		// component or the resolved activity, or is left empty.
		if (!isSystemApp(mContext, tag)) {
			String pkg = null;
			if (tag.componentName != null) {
				pkg= tag.componentName.getPackageName();
			} else {
				ResolveInfo resolveInfo = mContext.getPackageManager().resolveActivity(tag.intent, 0);
				if (resolveInfo != null) {
					pkg = resolveInfo.activityInfo.packageName;
				} else {
					pkg = "";
				}
			}
			// ACTION_DELETE with a "package:" URI asks the system to uninstall that package.
			Uri packageURI = Uri.parse("package:" + pkg);
			Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
			mContext.startActivity(uninstallIntent);
		}
	}
	     }
	 }
	}
	
	@Override
	public void onDropCompleted(View target,DragInfo dragInfo,boolean success) {
		boolean showOutOfSpaceMessage = false;
		this.launcher.getWorkspace().onDragStopped(success);
		// Spring-loaded mode ends when the drop failed or landed anywhere other than the workspace
		// or a DeleteDropTarget.
		if (!success || (target != this.launcher.getWorkspace() && !(target instanceof DeleteDropTarget))) {
		    this.launcher.exitSpringLoadedDragMode();
	     }
		if (!success){
		    // After a failed drop on the workspace, the current screen's CellLayout is checked for
		    // room for the item's spanX by spanY cells, and the out-of-space message is shown when
		    // none is found.
		    if (target instanceof Workspace) {
			    Workspace workspace = (Workspace) target;
			    int index = launcher.getCurrentWorkspaceScreen();
			    CellLayout dropTargetLayout = ((CellLayout) workspace.getChildAt(index));
			    ItemInfo itemInfo = (ItemInfo) dragInfo.dragInfo;
			     if (dropTargetLayout != null){
				     dropTargetLayout.calculateSpans(itemInfo);
				     showOutOfSpaceMessage = !dropTargetLayout.findCellForSpan((int[]) null, itemInfo.spanX, itemInfo.spanY);
				 }
			}
			if (showOutOfSpaceMessage) {
				this.launcher.showOutOfSpaceMessage();
			}
		}
	}
	
	@Override
	public boolean onLongClick(View view) {
            // A long click outside touch mode, or while the drawer is closed or switching state,
            // is not consumed.
            if (!view.isInTouchMode()){
            	return false;
            }
            
            if(!launcher.isAllAppsCustomizeOpen() || this.launcher.getWorkspace().isSwitchingState()){
            	return false;
            }
        	focusedView = view;
    		hasPendingDrag = true;
    		if (focusedView != null) {
    			// The parent becomes INVISIBLE rather than GONE, so the layout keeps its space
    			// during the drag.
    			if (focusedView.getParent() != null)
    				((View) focusedView.getParent()).setVisibility(View.INVISIBLE);
    			focusedView.clearFocus();
    			focusedView.setPressed(false);
    		}
    		// Switches every row to uninstall mode, so later clicks uninstall instead of
    		// launching.
    		setUninstallMode(true);
    		boolean started = isDragging;
    		isDragging = true;
    		// Only a PagedViewIcon starts a workspace drag, but the long click is consumed in
    		// either case.
    		if(view instanceof PagedViewIcon){
    			this.launcher.getWorkspace().onDragStartedWithItem(view);
    			this.launcher.getWorkspace().beginDragShared(view, this);
    		}
    		return true;    
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Keeps the side bar in step with the first visible row; scrolls that happen before
		// setSideBar are ignored.
		if(sideBar!=null){
			this.sideBar.onListScrolled(firstVisibleItem,visibleItemCount);
		}
	}
	
	public final void setSideBar(SideBar sideBar) {
		this.sideBar = sideBar;
		// Letter changes come back through SideBarListener, which holds this list.
		this.sideBar.setOnLetterChangeListener(new SideBarListener(this));
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}
	
    @Override
    public final void onIconLoaded(AppInfo applicationInfo,Bitmap bitmap,PagedViewIcon v) {	
      ((Launcher) mContext).runOnUiThread(new IconReadyRunnable(AllAppsListView.this,applicationInfo, v,bitmap));
    }  
	
	@Override
	public final void loadApps(ArrayList list) {
		  if (allItems.size() > 0) {
				allItems.clear();
			}
		   for (ItemInfo v : (ArrayList<ItemInfo>)list) {
			  addItem(v);
			}
		   
		 buildSections(allItems);
		 adapter.setData(this,sections,this.loader,this.iconCache);
		 setAdapter(adapter);
		 refreshSideBar();
	}

	@Override
	public final void loadAssociated(boolean flag) {
		
	}

	@Override
	public final AppsDataSet getMode() {
		return null;
	}

	@Override
	public final void postRemove(ArrayList infos) {
		// Collects today and the next two days as "yyyy-MM-dd" dates, each followed by a comma;
		// the substring then removes the last comma, leaving three dates.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String days = "";
		for (int i = 0; i < 3; i++) { 
			Calendar calendar = Calendar.getInstance();
			calendar.add(Calendar.DAY_OF_MONTH, i);
			days += (sdf.format(calendar.getTime()) + ",");
		}
		days = days.substring(0, days.length() - 1);
		// Items are examined only when the list holds at most one entry; larger batches record
		// nothing.
		if (infos.size() > 1) {
		} else {
			for (ItemInfo v : (ArrayList<ItemInfo>)infos) {
				if (v instanceof AppInfo){
					AppInfo applicationInfo = (AppInfo) v;
					String data = applicationInfo.componentName.flattenToString();
					String justInstallValue = LauncherPrefs.getJustInstallValue(mContext, data);
					if (!AllAppsListView.isSystemApp(mContext, (AppInfo) v)) {
						// For a non-system app with no recorded value other than "done", the day
						// list is saved under the flattened component name.
						if (!"done".equals(justInstallValue) && (justInstallValue == null || justInstallValue == "")){
							LauncherPrefs.setJustInstallValue(launcher, data, days);
						}
					}
			   }
		    }
		}
		// The resync runs on every call, whatever the list size.
		this.syncAppsPages(true);
	}
	
	@Override
	public final void onVisibilityChanged(boolean show) {
		
	}

	@Override
	public final void notifyAppsChanged() {
		
	}

	@Override
	public final void removeItems(ArrayList allAppInfo) {
		this.syncAppsPages(true);
	}

	@Override
	public final void invalidateIfNeeded() {		
		
	}

	@Override
	public final void removeApps(ArrayList allAppInfo) {
		this.syncAppsPages(true);	
	}

	@Override
	public final void cancelAll() {	
		
	}

	@Override
	public final void updateAppList(ArrayList allAppInfo) {
	    this.syncAppsPages(true);	
	}	


	@Override
	public final void reloadCurrentPage() {	
		
	}

	@Override
	public final void refreshScrollingLoop() {	
		
	}

	
	@Override
	public final void syncAppsPages(boolean resetPage) {
		// resetPage is not used; RefreshRunnable is posted to this view's message queue, so it
		// runs later on the UI thread and not inside this call.
		post(new RefreshRunnable(this));
	}

	@Override
	public final void clearAppCache() {
		// Stops pending icon loads when a loader exists.
		if (loader != null) {
			loader.stop();
		}
	}

	@Override
	public final void setUninstallMode(boolean uninstallMode) {
	    // The flag is stored on launcher, so attach must have run first; notifyDataSetChanged
	    // redraws the rows in the new mode.
	    launcher.isToUninstall = uninstallMode;
	    this.adapter.notifyDataSetChanged();
	}
		
}
