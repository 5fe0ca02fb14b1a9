/*
 * Shows the detail screen of an online theme: two preview images, a cover wallpaper, author,
 * description, rating, download count and size, and an action area whose content follows the
 * theme's download state. onCreate inflates the layout and picks a load delay, and
 * onWindowFocusChanged posts the delayed loader. initViews must bind the header and action views,
 * and themeItem must be set, before loadDetail, loadWallPaper or refreshDownloadState run, because
 * they read those fields. loadDetail takes previews from an installed package or a local .mx
 * archive when one exists, otherwise from the image loader, then either shows the options view or
 * calls refreshDownloadState. refreshDownloadState finds the download unit by theme name, inflates
 * one of three action layouts into actionContainer and registers the activity so
 * onDownloadProgress can move the progress ring.
 */
package com.jalmelio.launcher.manager.activity;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltario.zenfone.launcher.zenui.LauncherApplication;
import com.teltario.zenfone.launcher.zenui.R;
import com.teltario.zenfone.launcher.zenui.main.common.DensityUtils;
import com.jalmelio.Imageloader.ImageLoader;
import com.jalmelio.Imageloader.RecyclingImageView;
import com.jalmelio.launcher.manager.beans.T_ThemeItemInfo;
import com.jalmelio.launcher.manager.beans.T_ThemeListInfo;
import com.jalmelio.launcher.manager.beans.T_WallPaperInfo;
import com.jalmelio.launcher.manager.cache.ListCache;
import com.jalmelio.launcher.manager.callback.LoadCallback;
import com.jalmelio.launcher.manager.callback.ResponseData;
import com.jalmelio.launcher.manager.callback.ThemeDownloadListener;
import com.jalmelio.launcher.manager.download.Logger;
import com.jalmelio.launcher.manager.download.ThemeScanner;
import com.jalmelio.launcher.manager.download.ThemeUtil;
import com.jalmelio.launcher.manager.model.T_LocalThemeItem;
import com.jalmelio.launcher.manager.model.download.DownloadState;
import com.jalmelio.launcher.manager.model.download.DownloadUnitManager;
import com.jalmelio.launcher.manager.model.download.T_DownloadUnit;
import com.jalmelio.launcher.manager.theme.StoragePaths;
import com.jalmelio.launcher.manager.theme.ThemeApplyUtil;
import com.jalmelio.launcher.manager.view.Myscrollview;
import com.jalmelio.launcher.manager.view.T_CircleProgress;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Of the callback methods, only onDownloadProgress does work; clicks are routed through the
 * listener fields below rather than through onClick.
 */
public class Theme_OnlineDetail extends Activity implements OnClickListener, LoadCallback, ThemeDownloadListener{
	private LinearLayout coverContainer;
	/**
	 * Wallpaper entries taken from themeItem in loadDetail. The type of the first entry picks the
	 * cover layout, and its URL is the last-resort cover source in loadWallPaper.
	 */
	List wallPaperInfos;
	/**
	 * The value "wide" gives a CENTER_CROP cover at three fifths of the usable width; any other
	 * value gives a narrower FIT_XY portrait cover.
	 */
	String wallPaperType;
	RecyclingImageView wallPaperView;
	/**
	 * Theme resolved from the .mx file in the themes directory, or null when that lookup throws.
	 * loadWallPaper reads its name and package from here to pull the wallpaper drawable.
	 */
	private T_LocalThemeItem localItem;
	/**
	 * Set by initViews and read by loadWallPaper. loadDetail uses its own local display instead.
	 */
	Display display;
	private Myscrollview scrollView;
	/**
	 * Shared by the preview and cover views. refreshImages looks up its cache by key, and
	 * loadWallPaper sets its target size.
	 */
	ImageLoader imageLoader;
	/**
	 * Milliseconds that onWindowFocusChanged waits before posting the loader; it stays 0 if
	 * onCreate hits OutOfMemoryError first.
	 */
	private int loadDelay;
	LinearLayout hiddenLayout;
	RelativeLayout detailLayout;
	/**
	 * Set to true when the wallpaper bitmap is decoded from theme resources, or when the download
	 * state is DownloadNotInstall.
	 */
	boolean wallPaperLoaded;
	/**
	 * Bitmap decoded by loadWallPaper and owned by the activity; onDestroy recycles it.
	 */
	private Bitmap wallPaperBitmap;
	int pendingCount;
	String dataKey;
	Bundle savedState;

	RecyclingImageView firstWallPaperView;
	LinearLayout bottomLayout;
	/**
	 * Starts at 0; onResume sets it to 1 before loadDetail, which makes refreshImages try the "_1"
	 * and "_2" cache keys instead of the plain keys.
	 */
	private int loadMode;
	/**
	 * Its name is the key for the download unit lookup and for matching progress callbacks, so it
	 * must be set before any loading method runs.
	 */
	T_ThemeItemInfo themeItem;
	boolean dataReady;
	/**
	 * Last unit returned by findDownloadUnit. The activity registers itself as its listener, and
	 * onDestroy removes that registration.
	 */
	T_DownloadUnit downloadUnit;
	/**
	 * Holds exactly one inflated action layout at a time, because each show method and the
	 * downloading branch call removeAllViews before adding theirs.
	 */
	LinearLayout actionContainer;
	LinearLayout applyLayout;
	LinearLayout secondaryLayout;
	/**
	 * Non-null only after the downloading layout has been inflated; onDownloadProgress checks this
	 * before updating.
	 */
	T_CircleProgress circleProgress;
	private TextView progressText;
	Button primaryButton;
	TextView downloadCountText;
	RecyclingImageView secondWallPaperView;
	Button deleteButton;
	Button actionButton;
	Button cancelButton;
	private TextView titleText;
	private TextView nameText;
	private RatingBar ratingBar;
	TextView sizeText;
	private List cachedList = null;
	private String themeVersion = "";
	private String extraText = "";
	private String extraText2 = "";
	/**
	 * Preview drawables. loadDetail clears the list, then replaces it with the list read from the
	 * theme; onDestroy drops it.
	 */
	List previewBitmaps = new ArrayList();
	private int loadCount = 1;
	String fromTag = "other";
	/** Place of the banner the detail was opened from. */
	int bannerPosition;
	/**
	 * applyTheme sends it a message when themeItem is null; onDestroy sets it to null.
	 */
	ThemeDetailHandler messageHandler = new ThemeDetailHandler(this, (byte)0);
	String sortType = "";
	/**
	 * While false, every focus gain posts another delayed loader; markWallPaperShown sets it to
	 * true.
	 */
	boolean wallPaperShown = false;
	private boolean initialized = false;
	Handler uiHandler = new ThemeOnlineDetailHandler(this);
	protected boolean loading = false;
	
	/**
	 * Shared by the back button, the preview images, the cover and every button in the default and
	 * options layouts.
	 */
	OnClickListener detailClickListener = new ThemeDetailClickListener(this);
	/**
	 * Bound to the pause/resume control and its wrapper in the downloading layout.
	 */
	private OnClickListener downloadClickListener = new DownloadToggleListener(this);
	boolean ready = false;
	/**
	 * 这里是下面的取消操作
	 */
	private OnClickListener cancelClickListener = new DeleteClickListener(this);

	
	/**
	 * Reads a theme archive without installing it. Reflection creates a PackageParser for the
	 * path, calls its four-argument parsePackage, and reads applicationInfo from the parsed
	 * package. An AssetManager is then pointed at the archive, and a Resources object built from
	 * it resolves the label text. The result carries the label as id, the path as name and the
	 * package name as cateId. Any exception, including members missing on the platform, is
	 * printed, and the item is returned with none of its fields set, because they are only
	 * assigned at the end.
	 */
	private T_LocalThemeItem parseLocalItem(String fileName){
		Object object = null;
		Resources resources = null;
		ApplicationInfo appInfo = null;
		T_LocalThemeItem item = new T_LocalThemeItem();
        try  {
        	String mArchiveSourcePath = fileName;
			Class mClass = Class.forName("android.content.pm.PackageParser");
        	Constructor mConstructor = mClass.getConstructor(new Class[]{
        			String.class
        			});
        	object = mConstructor.newInstance(new Object[]{
        			mArchiveSourcePath
        			});
        	DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        	mDisplayMetrics.setToDefaults();
        	String tag = "android.content.pm.PackageParser";
        	// Flags are 0, and the path is passed both as a File and as a String to match the
        	// parsePackage(File, String, DisplayMetrics, int) signature.
        	Method mPackageParserMethod = Class.forName(tag).getDeclaredMethod("parsePackage" , File.class , String.class , DisplayMetrics.class , int.class);
        	Object Package = mPackageParserMethod.invoke(object , new File(mArchiveSourcePath),mArchiveSourcePath , mDisplayMetrics , 0);
        	Field mAplicationInfoField = Package.getClass().getDeclaredField("applicationInfo");
        	appInfo = (ApplicationInfo) mAplicationInfoField.get(Package);
        	Class mAssetManagerCls = Class.forName("android.content.res.AssetManager");
        	Object assetManager = mAssetManagerCls.getConstructor(new Class[] {}).newInstance(new Object[] {});
        	Class[] typeArgs = new Class[1];
        	typeArgs[0] = String.class;
        	Method assetManager_addAssetPath_Method = mAssetManagerCls.getDeclaredMethod("addAssetPath", typeArgs);
        	Object[] valueArgs = new Object[1];
        	valueArgs[0] = fileName;
        	// Adding the archive path lets the Resources built below resolve ids from inside the
        	// theme file rather than from this app.
        	assetManager_addAssetPath_Method.invoke(assetManager, valueArgs);
        	Resources res = this.getResources();
        	Class mResourcesCls = Resources.class;
        	Constructor mResourcesCtor = mResourcesCls.getConstructor(new Class[] {
        			assetManager.getClass() , res.getDisplayMetrics().getClass() ,res.getConfiguration().getClass()	});
        	// The app's current display metrics and configuration are reused, so the label
        	// resolves the same way this app's own text would.
        	resources = (Resources) mResourcesCtor.newInstance(new Object[] {assetManager , res.getDisplayMetrics() , res.getConfiguration() });
        	String mId = null;
        	// A labelRes of 0 means the package declares no label resource, so the id stays null.
        	if (appInfo.labelRes != 0) {
        		mId = resources.getText(appInfo.labelRes).toString();
        	}
        	item.setId(mId);
        	item.setName(fileName);
        	item.setCateId(appInfo.packageName);
        }catch (Exception e){
        	e.printStackTrace();
        }
        return item;
	}
	
	/**
	 * Clamps out-of-range values by resetting the ring rather than capping it: 100 shows 100, but
	 * 120 shows 0. Values of 100 or below, negatives included, pass through unchanged.
	 */
	public static void setProgressValue(T_CircleProgress T_CircleProgress, int value) {
		T_CircleProgress.setProgress(value > 100 ? 0 : value);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// An OutOfMemoryError during inflation is only printed, which leaves bottomLayout null and
		// loadDelay at 0.
		try {
			setContentView(R.layout.m_online_theme_detail);
			bottomLayout = (LinearLayout) findViewById(R.id.special_bottom_layout);
			long kmel = ThemeApplyUtil.getTotalMemoryKb();
            // The delay is 600 ms when getTotalMemoryKb reports 512 MB or less, otherwise 100 ms.
            // onWindowFocusChanged waits this long before the delayed load.
            if (kmel <= 512 * 1024) {
                loadDelay = 500 + 100;
            } else {
                loadDelay = 100;
            }
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Runs on the UI thread after initViews and after themeItem is set, since it dereferences
	 * hiddenLayout, sizeText, downloadCountText and themeItem. It sizes the previews, resolves the
	 * local theme file and lays out the cover from the first wallpaper's type. It then fills the
	 * text fields and picks a preview source. A local or installed theme gets its drawables and
	 * the options view. Otherwise, with a network, it gets remote images and the download state;
	 * without one, it shows a toast, refreshes the state and returns before the preview click
	 * listeners are bound.
	 */
	final void loadDetail() {

		// This local variable hides the display field, so the sizes here come from the window
		// manager directly.
		Display display = getWindowManager().getDefaultDisplay();
		ViewGroup.LayoutParams params = null;
		this.firstWallPaperView = (RecyclingImageView) findViewById(R.id.wallpaper_first);
		this.secondWallPaperView = (RecyclingImageView) findViewById(R.id.wallpaper_second);
		LinearLayout mPreviewLayout = (LinearLayout) findViewById(R.id.detail_layout2);
		int totalWidth = 0;
		DensityUtils.adjustForDevice(this);
		// 8 is View.GONE.
		this.hiddenLayout.setVisibility(8);
		ViewGroup.LayoutParams params1 = this.firstWallPaperView.getLayoutParams();
		int wigth = display.getWidth();
		// Example: a width of 720 gives previews (720-80)/2 = 320 wide and a container of 700. A
		// width of 480 gives (480-50)/2 = 215, and 320 gives (320-40)/2 = 140.
		if (wigth > 540) {
			params1.width = (display.getWidth() - 80) / 2;
			totalWidth = display.getWidth() - 20;
		} else if (wigth <=  540&&wigth>320) {
			params1.width = (display.getWidth() - 50) / 2;
			totalWidth = display.getWidth() - 20;
		}else {
			params1.width = (display.getWidth() - 40) / 2;
			totalWidth = display.getWidth() - 20;
		}
		// With a 320 preview width, each preview is 1.66*320 = 531 tall and the container is
		// 1.74*320 = 556 tall. totalWidth is reused below to hold that container height.
		int height = (int) (1.66 * params1.width);
		params1.height = height;
		ViewGroup.LayoutParams params2 = mPreviewLayout.getLayoutParams();
		params2.width = totalWidth;
		totalWidth = (int) (1.74 * params1.width);
		params2.height = totalWidth;

		ViewGroup.LayoutParams tParams = this.secondWallPaperView.getLayoutParams();
		tParams.width = params1.width;
		tParams.height = params1.height;

		this.wallPaperView = (RecyclingImageView) findViewById(R.id.wallpaper_cover_image);
		this.titleText = (TextView) findViewById(R.id.wallpaper_name);
		this.nameText = (TextView) findViewById(R.id.wallpaper_description);
		this.ratingBar = (RatingBar) findViewById(R.id.ratingbar);
		this.coverContainer = (LinearLayout) findViewById(R.id.coverContainer);
		wallPaperInfos = themeItem.getWallpapers();
		try {
			this.wallPaperView.setOnClickListener(detailClickListener);
		} catch (Exception e) {
		}
		this.scrollView = (Myscrollview) findViewById(R.id.detail_scrollview);
		// Over-scroll mode 2 is View.OVER_SCROLL_NEVER. The NoSuchMethodError catch covers
		// platforms where the call does not exist.
		if (LauncherApplication.SdkVersion > 8) {
			try {
				this.scrollView.setOverScrollMode(2);
			} catch (NoSuchMethodError e) {
			} catch (Exception e) {
			}
		}
		try {
			this.scrollView.setSmoothScrollingEnabled(true);
			this.scrollView.setScrollListener(new LoadMoreListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// If the file named author + name + ".mx" exists, it is renamed to the stripExtension
			// form of its name plus ".mx", and the local theme is looked up at that second path.
			// Any exception sets localItem to null.
			String myThemeLocation = StoragePaths.themesDir
					+ this.themeItem.getAuthor()
					+ this.themeItem.getName() + ".mx";
			File maxFile = new File(myThemeLocation);
			String lowFileName = StoragePaths.themesDir + 
					ThemeScanner.stripExtension(maxFile.getName())
					+ ".mx";
			File lowFile = new File(lowFileName);
			if(maxFile.exists()){
				maxFile.renameTo(lowFile);
			}
			this.localItem = ThemeUtil.getLocalThemeItem(this, lowFileName);
		} catch (Exception e) {
			localItem=null;
			e.printStackTrace();
		}
		// With no wallpaper entries, nothing below runs: the cover, the text fields and the
		// previews keep their layout defaults.
		if (wallPaperInfos != null && wallPaperInfos.size() > 0) {
			this.wallPaperType = ((T_WallPaperInfo) this.wallPaperInfos
					.get(0)).getType();
			try {
				if (this.wallPaperType.equals("wide")) {
					this.wallPaperView
							.setScaleType(ImageView.ScaleType.CENTER_CROP);
					params = this.coverContainer
							.getLayoutParams();
					// Usable width W is the screen width minus 20. For a wide cover at a width of
					// 720, W is 700 and the cover is 420 by 315. The portrait branch gives 280 by
					// 280*14/9 = 435 in integer math.
					int mPreWidth = display.getWidth() - 20;
					int mPreHeight = display.getHeight();
					params.width = (mPreWidth * 3 / 5);
					params.height = (mPreWidth * 9 / 20);
					params = this.wallPaperView
							.getLayoutParams();
					params.width = (mPreWidth * 3 / 5);
					params.height = (mPreWidth * 9 / 20);
					this.wallPaperView.setDefaultImage(
							R.drawable.launcher_meitu_detail_screenshots_default, this.imageLoader);
				} else {
					params = this.coverContainer
							.getLayoutParams();
					int mPreWidth = display.getWidth() - 20;
					int mPreHeight = display.getHeight();
					params.width = (mPreWidth * 2 / 5);
					params.height = (mPreWidth * 2 / 5 * 14 / 9);
					params = this.wallPaperView
							.getLayoutParams();
					params.width = (mPreWidth * 2 / 5);
					params.height = (mPreWidth * 2 / 5 * 14 / 9);
					this.wallPaperView
							.setScaleType(ImageView.ScaleType.FIT_XY);
					this.wallPaperView.setDefaultImage(
							R.drawable.mx_shop_detail_icon_default, this.imageLoader);
				}
				if (this.themeItem.getAuthor() != null) {
					this.titleText.setText(this.themeItem.getAuthor());
				} else {
					this.titleText.setText("");
				}
				this.nameText.setText(this.themeItem.getDescription());
				// Below 5, the rating is downloads + 1, so 2 gives 3 stars; 5 or more is capped to
				// 5 on the item itself.
				if (this.themeItem.getDownloads() >= 5) {
					this.themeItem.setDownloads(5);
				} else {
					this.ratingBar
							.setRating(this.themeItem.getDownloads() + 1);
				}

				DecimalFormat mDecimalFormat = new DecimalFormat("0.0");
				String downloadStr = null;

					String string = String.valueOf(this.themeItem
							.getOrder());
					// Six or more digits are shown in ten-thousands with one decimal and the 万
					// suffix, so 123456 becomes "12.3万". Shorter values are shown as they are.
					if (string.length() >= 6) {
						float num = this.themeItem.getOrder() / 10000.0F;
						downloadStr = mDecimalFormat.format(num) + "万";
					} else {
						downloadStr = string;
					}

				this.downloadCountText.setText(downloadStr);
				// The score string is parsed as a byte count. 3500000 gives 3M, exactly 1048576
				// gives 1024KB, 800000 gives 781KB, and 0 shows a fixed "536KB". A non-numeric
				// score throws NumberFormatException into the catch below, which leaves the size
				// text unset.
				if (Integer.valueOf(this.themeItem.getScore()).intValue() > 1048576) {
					int tSize = Integer
							.valueOf(this.themeItem.getScore()).intValue()
							/ 1024 / 1024;
					this.sizeText.setText(tSize + "M");
				} else if (Integer
						.valueOf(this.themeItem.getScore()).intValue() == 0) {
					this.sizeText.setText("536KB");
				} else {
					int tSize = Integer
							.valueOf(this.themeItem.getScore()).intValue()
							/ 1024;
					this.sizeText.setText(tSize + "KB");
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			if (this.previewBitmaps != null) {
				this.previewBitmaps.clear();
			}
			try {
				String given = StoragePaths.themesDir
						+ this.themeItem.getAuthor()
						+ this.themeItem.getName() + ".mx";
				File fileName = new File(given);
				Logger.log("dami", "=========givefileName=====" + fileName);
				// parseLocalItem stores the path as the name, so themeVersion ends up holding the
				// archive's absolute path.
				if(fileName.exists()){
					T_LocalThemeItem item = parseLocalItem(fileName.getAbsolutePath());
					this.themeVersion=item.getName();
					Logger.log("dami", "===111===========" + themeVersion);
				}
				// The thumbnail field is used as a package name here. Either an installed package
				// or an existing archive counts as local.
				if (ThemeUtil.isPackageInstalled(this,
						this.themeItem.getThumbnail())||fileName.exists()) {
					 T_LocalThemeItem probe = new T_LocalThemeItem();
					 String myThemeLocation = StoragePaths.themesDir
							+ this.themeItem.getAuthor()
							+ this.themeItem.getName() + ".mx";
					 probe.setId(this.themeItem.getAuthor());
					 probe.setName(myThemeLocation);
					 probe.setCateId(this.themeItem.getThumbnail());
					 List drawables = null;
					 // The archive is read only when the package is not installed; an installed
					 // package takes priority as the preview source.
					 if(!ThemeUtil.isPackageInstalled(this, probe.getCateId())){
						 drawables = ThemeUtil.getLocalPreviewDrawables(this, probe.getName());
					 }else{
						 drawables = ThemeUtil.getPreviewDrawables(this,probe.getCateId());
					 }
					 this.previewBitmaps = drawables;
					// Exactly two drawables are shown directly; any other count falls back to
					// loading the preview images through refreshImages.
					if (this.previewBitmaps.size() == 2) {
						this.firstWallPaperView
								.setImageDrawable(((Drawable) this.previewBitmaps
										.get(0)));
						this.secondWallPaperView
								.setImageDrawable(((Drawable) this.previewBitmaps
										.get(1)));
					} else {
						refreshImages(this.loadMode);
					}
					showOptionsView();
				} else {
					// Without a network, the method returns here, so the preview images never get
					// detailClickListener.
					if (ThemeApplyUtil.isNetworkAvailable(this)) {
						refreshImages(this.loadMode);
						refreshDownloadState();
					} else {
						ThemeApplyUtil.showCenteredToast(getString(R.string.theme_shoptoast_disconnect));
						refreshDownloadState();
						return;
					}
				}
				this.firstWallPaperView
						.setOnClickListener(detailClickListener);
				this.secondWallPaperView
						.setOnClickListener(detailClickListener);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
	/**
	 * Both views are reset to the placeholder first. In mode 1, a cache hit on "<key>_1" is shown
	 * FIT_XY. On a miss, "<key>_2" is loaded, but only while the view still shows its placeholder.
	 * Other modes load the plain keys. getSize() is the key for the first preview and getPath()
	 * for the second. Views that are already loading or have been recycled are skipped.
	 */
	private void refreshImages(int paramInt) {
		this.firstWallPaperView.setDefaultImage(R.drawable.launcher_meitu_detail_screenshots_default, this.imageLoader);
		this.secondWallPaperView.setDefaultImage(R.drawable.launcher_meitu_detail_screenshots_default, this.imageLoader);
		if (paramInt == 1) {
			if ((!this.firstWallPaperView.isLoading()) && (!this.firstWallPaperView.isRecycled())) {
				BitmapDrawable mLocalBitmap = this.imageLoader.cache.get( this.themeItem.getSize()+"_1");
				if (mLocalBitmap == null) {
					if (this.firstWallPaperView.isPlaceholder()) {
						this.firstWallPaperView.loadImage(this.themeItem.getSize() + "_2", this.imageLoader, 0);
					}
				} else {
					this.firstWallPaperView.setImageDrawable(mLocalBitmap);
					this.firstWallPaperView.setScaleType(ImageView.ScaleType.FIT_XY);
				}
			}
			if ((!this.secondWallPaperView.isLoading()) && (!this.secondWallPaperView.isRecycled())) {
				BitmapDrawable mLocalBitmap = this.imageLoader.cache.get(this.themeItem.getPath()+"_1");
				if (mLocalBitmap == null) {
					if (this.secondWallPaperView.isPlaceholder()) {
						this.secondWallPaperView.loadImage(
								this.themeItem.getPath() + "_2", this.imageLoader, 0);
					}
				} else {
					this.secondWallPaperView.setScaleType(ImageView.ScaleType.FIT_XY);
					this.secondWallPaperView.setImageDrawable(mLocalBitmap);
				}
			}
		} else {
			if (!this.firstWallPaperView.isLoading()
					&& !this.firstWallPaperView.isRecycled()) {
				this.firstWallPaperView.loadImage(this.themeItem.getSize(),
						this.imageLoader, 0);
			}
			if (!this.secondWallPaperView.isLoading()
					&& !this.secondWallPaperView.isRecycled()) {
				this.secondWallPaperView
						.loadImage(this.themeItem.getPath(),
								this.imageLoader, 0);
			}
		}
	}
	/**
	 * Needs actionContainer from initViews; when it is null, this only logs. DownloadNotInstall
	 * shows the options view, and Planned shows the default view. Pause and Err fall through to
	 * the Downloading layout. With no unit, a theme present in the theme list gets the options
	 * view and any other theme gets the default view. An OutOfMemoryError clears the image memory
	 * cache and flushes the disk cache.
	 */
	final void refreshDownloadState() {
		try {
		if (this.actionContainer != null) {
			downloadUnit = findDownloadUnit();
			if (downloadUnit != null) {
				Logger.log("dami", "1========");
				switch (downloadUnit.getState()) {
				case DownloadNotInstall:
					Logger.log("dami", "1========");
					actionContainer.removeAllViews();
					showOptionsView();
					DownloadUnitManager.getInstance();
					String mThemeNameString = this.themeItem.getName();
					if (mThemeNameString != null) {
						if (mThemeNameString.length() != 0) {
							// The unit found here only triggers a log line and does not change
							// what is shown.
							T_DownloadUnit downloadUnit1 = DownloadUnitManager
									.findByName(mThemeNameString);
							if (downloadUnit1 != null) {
								Logger.log("detail", "=====detail===1");
							}
						}
					}
					this.wallPaperLoaded = true;
					return;
				case Planned:
					Logger.log("dami", "4========>>>>>>>>>>>planned");
					showDefaultView();
					return;
				case Pause:
				case Err:
					Logger.log("dami", "2========Pause");
					// paused and failed downloads share the downloading view
				case Downloading:
					Logger.log("dami", "3========Downloading");
					actionContainer.removeAllViews();
					LinearLayout tProgress = null;
					TextView buttonText = null;
					LinearLayout view = null;
					Button playControl = null;
					Button closeControl = null;
					View downloadingLayout = null;
					try {
						downloadingLayout = View.inflate(this,
								R.layout.m_online_theme_detail_downloading, null);
						playControl = (Button) downloadingLayout
								.findViewById(R.id.control);
						view = (LinearLayout) downloadingLayout
								.findViewById(R.id.control_wrapper);
						buttonText = (TextView) downloadingLayout
								.findViewById(R.id.control_text);
						tProgress = (LinearLayout) downloadingLayout
								.findViewById(R.id.downloadlinearlayout);
						closeControl = (Button) downloadingLayout
								.findViewById(R.id.downloadCancel);
						circleProgress = (T_CircleProgress) downloadingLayout
								.findViewById(R.id.roundProgress);
						if(downloadUnit!=null){
							// The ring and the text can disagree: a progress of 120 shows 0 on the
							// ring but "120%" in the text.
							setProgressValue(circleProgress, downloadUnit.progress);
						}
							progressText = (TextView) downloadingLayout
									.findViewById(R.id.tv);
							progressText.setText(String.valueOf(
									Integer.valueOf(downloadUnit.progress)
											.toString())
											+ "%");
							DisplayMetrics dm = new DisplayMetrics();
							getWindowManager().getDefaultDisplay().getMetrics(dm); 
							playControl.setOnClickListener(this.downloadClickListener);
							view.setOnClickListener(this.downloadClickListener);
							closeControl.setOnClickListener(cancelClickListener);
							tProgress.setOnClickListener(this.cancelClickListener);
						// Downloading shows the pause label and pause icon. Pause and Err show the
						// theme_online_detail_downloading label with the start icon.
						if (downloadUnit.getState() == DownloadState.Downloading) {
							buttonText.setText(getString(R.string.theme_online_detail_pause));
							playControl.setBackgroundDrawable(getResources().getDrawable(R.drawable.launcher_down_pause_normal));
						}
						if (downloadUnit.getState() == DownloadState.Pause || downloadUnit.getState() == DownloadState.Err) {
							buttonText.setText(getString(R.string.theme_online_detail_downloading));
							playControl.setBackgroundDrawable(getResources().getDrawable(R.drawable.launcher_down_start_normal));
						}
						ViewGroup.LayoutParams mLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
						downloadingLayout.setLayoutParams(mLayoutParams);
						this.actionContainer.addView(downloadingLayout);
						
						if (this.downloadUnit != null) {
							// Registering here is what routes progress to onDownloadProgress;
							// onDestroy removes the registration.
							this.downloadUnit.setListener(this);
						}
					} catch (OutOfMemoryError e) {
						try {
							e.printStackTrace();
						} catch (OutOfMemoryError e1) {
							e1.printStackTrace();
						}
					}
					break;
				default:
					break;
				}
			} else {
				if (ThemeApplyUtil.isThemeInList(this.themeItem.getThumbnail())) {
					actionContainer.removeAllViews();
					showOptionsView();
				} else {
					showDefaultView();
				}

			}
		} else {
			Logger.log("dami", "6========Downloading");
		}
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			try {
				imageLoader.cache.memory.clear();
				imageLoader.cache.disk.flush();
			} catch (IOException e1) {
				e1.printStackTrace();
			} catch (Exception e1) {
			}

		}
	}
	/**
	 * Returns null when the manager holds no unit under the theme's name.
	 */
	final T_DownloadUnit findDownloadUnit() {
		DownloadUnitManager.getInstance();
		return DownloadUnitManager
				.findByName(this.themeItem.getName());
	}
	@Override
	protected void onResume(){
		super.onResume();
		if (this.themeItem != null){
			if (this.wallPaperView != null) {
                loadWallPaper();
            }
            this.loadMode = 1;
            loadDetail();
		}
	}
	@Override
	protected void onStart(){
		super.onStart();
	}
	@Override
	public void onPause(){
		super.onPause();
	} 
	/**
	 * Tries the cover sources in order. First is a saved "<thumbnail>@<author>.jpg" file in the
	 * wallpaper directory, loaded in mode 1. Next is the "wallpaper" drawable in localItem's
	 * package, read from the installed package or the archive. Last is the first remote wallpaper
	 * URL. Exceptions are printed, and an OutOfMemoryError is ignored.
	 */
	final void loadWallPaper() {
		final String mThemeString = this.themeItem.getThumbnail() + "@" + this.themeItem.getAuthor();
		try {
			String tmpfile = StoragePaths.thWallpaperDir + mThemeString + ".jpg";
			File tmpFile = new File(tmpfile);
			if (tmpFile.exists()) {
				if (!this.wallPaperView.isLoading()) {
					this.wallPaperView.loadImage(StoragePaths.thWallpaperDir + mThemeString + ".jpg", this.imageLoader, 1);
				}
			} else if (this.localItem != null) {
				Resources resources;
				if (!ThemeUtil.isPackageInstalled(this,this.themeItem.getThumbnail())) {
					resources = ThemeUtil.loadThemeResources(this,this.localItem.getName());
				} else {
					resources = ThemeUtil.getPackageResources(this,this.themeItem.getThumbnail());
				}

				// The identifier is looked up by name in localItem's cateId package; saving in the
				// background is started before the bitmap is decoded.
				int resId = resources.getIdentifier("wallpaper", "drawable",this.localItem.getCateId());
				ThemeUtil.saveWallpaperInBackground(this,this.localItem.getName(),this.localItem);
				this.wallPaperBitmap=ThemeUtil.loadThemeBitmap(resources,resId);
				this.wallPaperLoaded = true;
				this.wallPaperView
						.setImageBitmap(this.wallPaperBitmap);
			} else {
				if (wallPaperInfos != null) {
					if (!this.wallPaperView.isLoading()) {
						final T_WallPaperInfo wallPaperInfo = (T_WallPaperInfo) wallPaperInfos
								.get(0);
						if (wallPaperInfo != null) {
							// The requested size is appended to the URL: a width of 720 requests
							// url + "/240", and the loader target becomes 240 by 240.
							this.wallPaperView.loadImage(wallPaperInfo.getUrl()+ "/"+ this.display.getWidth() / 3, this.imageLoader, 0);
							this.imageLoader.targetWidth = (this.display.getWidth() / 3);
							this.imageLoader.targetHeight = (this.display.getWidth() / 3);
						}
					}
				}
			}
		} catch (Exception localException1) {

			localException1.printStackTrace();
		} catch (OutOfMemoryError e) {

		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();

		Logger.debug("jalmelio", "OnlineDetail onDestroy ====== 000");
		this.previewBitmaps = null;
		this.messageHandler = null;
		if (this.downloadUnit != null) {
			this.downloadUnit.setListener(null);
		}
		if (this.wallPaperBitmap != null) {
			this.wallPaperBitmap.recycle();
			this.wallPaperBitmap = null;
		}
		try {
			Drawable firstDrawable = firstWallPaperView.getDrawable();
			if (firstDrawable != null) {
				firstDrawable.setCallback(null);
			}
			Drawable secondDrawable = secondWallPaperView.getDrawable();
			if(secondDrawable != null){
				secondDrawable.setCallback(null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		ThemeApplyUtil.logMemoryInfo(this, "jalmelio", "onlinedetail");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		switch (keyCode) {
		// Back always finishes the activity and consumes the event; other keys get the default
		// handling.
		case KeyEvent.KEYCODE_BACK:
			finish();
			result = true;
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Every focus gain before markWallPaperShown runs posts a fresh ThemeDetailLoader, so
		// repeated focus changes can post more than one.
		if (hasFocus && !this.wallPaperShown) {
			new Handler().postDelayed(new ThemeDetailLoader(this), this.loadDelay);
		}
	}

	/**
	 * Shows the apply layout and hides its child at index 1, which must be a TextView for the
	 * cast. It then starts a ThemeApplyChecker when there is a theme, or sends message 8497 when
	 * themeItem is null.
	 */
	public final void applyTheme() {
		if (this.applyLayout != null) {
			this.applyLayout.setVisibility(View.VISIBLE);
			TextView tView = (TextView) this.applyLayout.getChildAt(1);
			tView.setVisibility(View.GONE);
		}
		if (this.themeItem != null) {
			Logger.debug("Apply", "moxiutheme!!!=== null");
			new ThemeApplyChecker(this).start();
		} else {
			this.messageHandler.sendEmptyMessage(8497);
		}
	}
	/**
	 * Replaces the action area with the downloaded layout and binds its apply, export and
	 * duplicate wrappers and buttons to detailClickListener.
	 */
	private void showOptionsView() {
		actionContainer.removeAllViews();
		LinearLayout layout = null;
		Button applyButton = null;
		LinearLayout expandedLayout = null;
		Button exportButton = null;
		LinearLayout secondLayout = null;
		Button duplicateButton = null;
		View actionsLayout = null;
		actionsLayout = View.inflate(this, R.layout.m_online_theme_detail_action_downloaded, null);
			layout = (LinearLayout) actionsLayout
					.findViewById(R.id.apply_wrapper);
			applyButton = (Button) actionsLayout.findViewById(R.id.apply_button);
			expandedLayout = (LinearLayout) actionsLayout
					.findViewById(R.id.export_wrapper);
			exportButton = (Button) actionsLayout
					.findViewById(R.id.export_button);
			secondLayout = (LinearLayout) actionsLayout
					.findViewById(R.id.duplicate_wrapper);
			duplicateButton = (Button) actionsLayout
					.findViewById(R.id.duplicate_button);
			layout.setOnClickListener(detailClickListener);
			applyButton.setOnClickListener(detailClickListener);
			expandedLayout.setOnClickListener(detailClickListener);
			exportButton.setOnClickListener(detailClickListener);
			secondLayout.setOnClickListener(detailClickListener);
			duplicateButton.setOnClickListener(detailClickListener);
			ViewGroup.LayoutParams mLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			actionsLayout.setLayoutParams(mLayoutParams);
			actionContainer.addView(actionsLayout);
	}
	/**
	 * The local primaryButton hides the field, which keeps the button bound in initViews.
	 * secondaryLayout, however, is reassigned to the newly inflated wrapper.
	 */
	private void showDefaultView() {
		actionContainer.removeAllViews();
		View defaultLayout = View.inflate(this, R.layout.m_online_theme_detail_action_default, null);
		Button primaryButton = (Button) defaultLayout.findViewById(R.id.buy_button);
			Button secondaryLabel = (Button) defaultLayout.findViewById(R.id.export_button);
			LinearLayout thirdWrapper = (LinearLayout) defaultLayout.findViewById(R.id.export_wrapper);
			Button label = (Button) defaultLayout.findViewById(R.id.duplicate_button);
			secondaryLayout = (LinearLayout) defaultLayout.findViewById(R.id.buy_wrapper);
			LinearLayout layout = (LinearLayout) defaultLayout.findViewById(R.id.duplicate_wrapper); 
			ViewGroup.LayoutParams mLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			defaultLayout.setLayoutParams(mLayoutParams);
			this.actionContainer.addView(defaultLayout);
			primaryButton.setOnClickListener(this.detailClickListener);
			secondaryLabel.setOnClickListener(this.detailClickListener);
			this.secondaryLayout.setOnClickListener(this.detailClickListener);
			thirdWrapper.setOnClickListener(this.detailClickListener);
			label.setOnClickListener(this.detailClickListener);
			layout.setOnClickListener(this.detailClickListener);
	}

	/**
	 * Setting the flag to true stops onWindowFocusChanged from posting further loaders.
	 */
	static void markWallPaperShown(Theme_OnlineDetail detail, boolean shown) {
		detail.wallPaperShown = true;
	}

	static void markDataReady(Theme_OnlineDetail detail, boolean ready) {
		detail.dataReady = true;
	}

	/**
	 * Empties the item list of the cache entry keyed by String.valueOf(8199) but leaves the entry
	 * itself in the cache. A missing or empty entry is left alone.
	 */
	static void clearCachedList(Theme_OnlineDetail detail) {
		T_ThemeListInfo listInfo = ListCache.getInstance().get(String.valueOf(8199));
		if (listInfo != null && listInfo.items != null && listInfo.items.size() > 0) {
			listInfo.items.removeAll(listInfo.items);
		}
	}

	static void markReady(Theme_OnlineDetail detail, boolean ready) {
		detail.ready = true;
	}

	static int getPendingCount(Theme_OnlineDetail detail) {
		return detail.pendingCount;
	}

	static void checkSortType(Theme_OnlineDetail detail) {
		if (ThemeApplyUtil.isWifiConnected(detail) && !"new".equals(detail.sortType)
				&& !"dig".equals(detail.sortType) && "hot".equals(detail.sortType)) {
		}
		if ("new".equals(detail.sortType) || "dig".equals(detail.sortType) || !"hot".equals(detail.sortType)) {
		}
	}

	/**
	 * Starts a new thread running ThemeDataRunnable only when the theme has a non-empty detail
	 * URL; otherwise nothing happens.
	 */
	static void loadThemeDetailAsync(Theme_OnlineDetail detail) {
		if (detail.themeItem != null && detail.themeItem != null && detail.themeItem.getDetailUrl() != null
				&& !detail.themeItem.getDetailUrl().equals("")) {
			new Thread(new ThemeDataRunnable(detail)).start();
		}
	}

	/**
	 * Binds the header, the action container and the apply and hidden layouts, and stores the
	 * display. loadDetail and refreshDownloadState depend on these fields, so this has to run
	 * first.
	 */
	static void initViews(Theme_OnlineDetail detail) {
		detail.display = ThemeApplyUtil.getDisplay(detail);
		TextView titleView = (TextView) detail.findViewById(R.id.detail_title);
		detail.sizeText = (TextView) detail.findViewById(R.id.detail_size);
		detail.actionContainer = (LinearLayout) detail.findViewById(R.id.action_container);
		detail.applyLayout = (LinearLayout) detail.findViewById(R.id.apply_layout);
		detail.hiddenLayout = (LinearLayout) detail.findViewById(R.id.hidden_layout);
		detail.detailLayout = (RelativeLayout) detail.findViewById(R.id.detail_layout);
		// A tap anywhere on the detail layout goes to ThemeApplyClickListener rather than the
		// shared detail listener.
		detail.detailLayout.setOnClickListener(new ThemeApplyClickListener(detail));
		Button backButton = (Button) detail.findViewById(R.id.back_button);
		titleView.setText(R.string.theme_online_detail_title);
		backButton.setOnClickListener(detail.detailClickListener);
		detail.primaryButton = (Button) detail.findViewById(R.id.buy_button);
		detail.deleteButton = (Button) detail.findViewById(R.id.export_button);
		detail.cancelButton = (Button) detail.findViewById(R.id.duplicate_button);
		detail.secondaryLayout = (LinearLayout) detail.findViewById(R.id.buy_wrapper);
		ThemeApplyUtil.getDisplay(detail).getWidth();
		detail.downloadCountText = (TextView) detail.findViewById(R.id.download_count);
		detail.primaryButton.setOnClickListener(detail.detailClickListener);
		detail.secondaryLayout.setOnClickListener(detail.detailClickListener);
		detail.deleteButton.setOnClickListener(detail.detailClickListener);
		detail.cancelButton.setOnClickListener(detail.detailClickListener);
	}

	@Override
	public final void notifyLoaded(ResponseData data, int method) {
	}
	@Override
	public void onClick(View view) {
	}
	
	/**
	 * Acts only when the callback's theme name matches and the downloading layout is showing.
	 * downloadSize is treated as a percentage, so 42 gives ring 42 and "42%". When done,
	 * refreshDownloadState re-reads the unit's state and can swap in another layout; its
	 * exceptions are ignored.
	 */
	@Override
	public final void onDownloadProgress(long downloadSize, long totalSize,
			boolean done, T_ThemeItemInfo themeItem) {
		if (themeItem.getName().equals(this.themeItem.getName())&&(circleProgress!=null)&&(this.progressText!=null)) {
			setProgressValue(circleProgress,
					(int) downloadSize);
			this.progressText.setText(String.valueOf(
					Long.valueOf(downloadSize).toString())
					+ "%");
			if (done) {
				try {
					refreshDownloadState();
				} catch (Exception e) {
				}
			}
		}
	}
	
	
}
