/*
 * Dispatches every button on the online theme detail screen by view id. Back closes the screen,
 * the two wallpaper thumbnails open LocalFullScreen, and the export controls share a text through
 * the system chooser. The duplicate controls open Local, the buy controls start or resume the
 * theme's download, the cover image opens ThemeWallpaper, and the apply controls call applyTheme.
 * Drawables reach the next screen through the PageStateCache singleton; only strings and numbers
 * travel as intent extras. Download units are shared with DownloadUnitManager and looked up by
 * theme id, the same key the cancel-confirm listener uses to remove them.
 */
package com.jalmelio.launcher.manager.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.jalmelio.launcher.manager.beans.T_ThemeItemInfo;
import com.jalmelio.launcher.manager.beans.T_WallPaperInfo;
import com.jalmelio.launcher.manager.cache.PageStateCache;
import com.jalmelio.launcher.manager.common.DownloadPrefs;
import com.jalmelio.launcher.manager.theme.StoragePaths;
import com.jalmelio.launcher.manager.theme.ThemeApplyUtil;
import com.jalmelio.launcher.manager.model.download.DownloadUnitManager;
import com.jalmelio.launcher.manager.model.download.T_DownloadUnit;
import com.jalmelio.launcher.manager.download.FileUtils;
import com.jalmelio.launcher.manager.download.Logger;

final class ThemeDetailClickListener implements View.OnClickListener
{
    /**
     * Every case reads or writes this screen's fields: themeItem, the wallpaper views,
     * downloadUnit and the launch extras.
     */
    final Theme_OnlineDetail detail;
    
    ThemeDetailClickListener(final Theme_OnlineDetail detail) {
        this.detail = detail;
    }
    
    @Override
    public final void onClick(final View view) {
        switch (view.getId()) {
            default: {
                break;
            }
            case R.id.back_button: {
                this.detail.finish();
                break;
            }
            // Both wallpaper cases cache the same two drawables whichever thumbnail was tapped;
            // only the imageposition extra differs, 0 here and 1 for the second.
            case R.id.wallpaper_first: {
                // System.gc is only a request to the runtime; it does not guarantee any memory is
                // freed before the images are handed on.
                System.gc();
                final Drawable drawable = this.detail.firstWallPaperView.getDrawable();
                final Drawable drawable2 = this.detail.secondWallPaperView.getDrawable();
                // A view whose image has not finished loading stores null instead of its drawable,
                // so the cache holds only loaded images: the first wallpaper as current page, the
                // second as current theme.
                if (this.detail.firstWallPaperView.isImageLoaded()) {
                    PageStateCache.getInstance().setCurrentPage(drawable);
                }
                else {
                    PageStateCache.getInstance().setCurrentPage(null);
                }
                if (this.detail.secondWallPaperView.isImageLoaded()) {
                    PageStateCache.getInstance().setCurrentTheme(drawable2);
                }
                else {
                    PageStateCache.getInstance().setCurrentTheme(null);
                }
                final Intent intent = new Intent();
                intent.setClass(this.detail, LocalFullScreen.class);
                final Bundle bundle = new Bundle();
                // Both preview strings always go together; imageposition alone records which
                // thumbnail was tapped.
                bundle.putString("preview1", this.detail.themeItem.getPreview1());
                bundle.putString("preview2", this.detail.themeItem.getPreview2());
                bundle.putInt("imageposition", 0);
                intent.putExtras(bundle);
                this.detail.startActivity(intent);
                break;
            }
            // Same steps as wallpaper_first, but imageposition is 1.
            case R.id.wallpaper_second: {
                System.gc();
                final Intent intent2 = new Intent();
                final Drawable drawable3 = this.detail.firstWallPaperView.getDrawable();
                final Drawable drawable4 = this.detail.secondWallPaperView.getDrawable();
                if (this.detail.firstWallPaperView.isImageLoaded()) {
                    PageStateCache.getInstance().setCurrentPage(drawable3);
                }
                else {
                    PageStateCache.getInstance().setCurrentPage(null);
                }
                if (this.detail.secondWallPaperView.isImageLoaded()) {
                    PageStateCache.getInstance().setCurrentTheme(drawable4);
                }
                else {
                    PageStateCache.getInstance().setCurrentTheme(null);
                }
                intent2.setClass(this.detail, LocalFullScreen.class);
                final Bundle bundle2 = new Bundle();
                bundle2.putString("preview1", this.detail.themeItem.getPreview1());
                bundle2.putString("preview2", this.detail.themeItem.getPreview2());
                bundle2.putInt("imageposition", 1);
                intent2.putExtras(bundle2);
                this.detail.startActivity(intent2);
                break;
            }
            // Shares a plain-text message, with the app name as subject, through the system
            // chooser. export_wrapper repeats exactly these steps, so the button and its wrapper
            // act alike.
            case R.id.export_button: {
                final Intent intent3 = new Intent("android.intent.action.SEND");
                intent3.putExtra("android.intent.extra.SUBJECT", this.detail.getResources().getString(R.string.t_market_jalmelio_manager_app_name));
                intent3.putExtra("android.intent.extra.TEXT", this.detail.getString(R.string.t_market_online_themedetail_sharedip));
                intent3.setType("text/plain");
                intent3.addFlags(524288);
                // A null chooser title lets the system show its default title.
                this.detail.startActivity(Intent.createChooser(intent3, null));
                break;
            }
            case R.id.export_wrapper: {
                final Intent intent4 = new Intent("android.intent.action.SEND");
                intent4.putExtra("android.intent.extra.SUBJECT", this.detail.getResources().getString(R.string.t_market_jalmelio_manager_app_name));
                intent4.putExtra("android.intent.extra.TEXT", this.detail.getString(R.string.t_market_online_themedetail_sharedip));
                intent4.setType("text/plain");
                intent4.addFlags(524288);
                this.detail.startActivity(Intent.createChooser(intent4, null));
                break;
            }
            // Sets loading before opening Local. duplicate_wrapper opens Local the same way but
            // leaves loading unchanged.
            case R.id.duplicate_button: {
                System.gc();
                this.detail.loading = true;
                final Intent intent5 = new Intent();
                intent5.setClass(this.detail, Local.class);
                this.detail.startActivity(intent5);
                break;
            }
            // Buy path: it checks storage, then network, then finds or creates the download unit
            // for this theme id. A failed check shows a toast and breaks out before the directory
            // call or any unit work.
            case R.id.buy_button: {
                if (ThemeApplyUtil.checkFirstUseWindow(this.detail) && !"new".equals(this.detail.sortType) && !"dig".equals(this.detail.sortType)
                        && "hot".equals(this.detail.sortType)) {}
                if ("new".equals(this.detail.sortType) || "dig".equals(this.detail.sortType) || !"hot".equals(this.detail.sortType)) {}
                // Only when dataKey equals "frombanner" is the intent's "position" extra copied
                // into bannerPosition; buy_wrapper does not copy it.
                if (this.detail.dataKey != null && this.detail.dataKey.equals("frombanner")) {
                    this.detail.bannerPosition = this.detail.savedState.getInt("position");
                }
                ThemeApplyUtil.reserved();
                // getExternalStorageState returns "mounted" only when shared storage is both
                // readable and writable, so read-only or absent storage stops here.
                if (!Environment.getExternalStorageState().equals("mounted")) {
                    Toast.makeText(this.detail, this.detail.getString(R.string.t_market_download_sdcard), 2000).show();
                    break;
                }
                if (!ThemeApplyUtil.isNetworkAvailable(this.detail)) {
                    ThemeApplyUtil.showCenteredToast(this.detail.getString(R.string.t_market_net_set));
                    break;
                }
                FileUtils.ensureDirectory(StoragePaths.themesDir);
                // The returned instance is discarded; findByName and add below are called
                // statically.
                DownloadUnitManager.getInstance();
                if (this.detail.themeItem != null) {
                    Logger.debug("nimei", "nimei=============" + DownloadPrefs.getTipFlag(this.detail));
                    // The tip toast appears once. Flag 0 means it has not been shown yet, and the
                    // flag is set to 1 before showing, so later taps skip it.
                    if (DownloadPrefs.getTipFlag(this.detail) == 0) {
                        DownloadPrefs.setTipFlag(this.detail, 1);
                        Toast.makeText(this.detail, this.detail.getString(R.string.t_market_detail_down_dip), 0).show();
                    }
                    T_DownloadUnit unit = null;
                    final String themeId = this.detail.themeItem.getId();
                    // A null or empty id skips the lookup, so such a theme always gets a fresh
                    // unit instead of resuming an earlier one.
                    if (themeId != null && themeId.length() != 0) {
                        unit = DownloadUnitManager.findByName(themeId);
                    }
                    // A unit already known under this id is resumed rather than duplicated.
                    // Otherwise a new unit built from the theme item is added to the manager and
                    // then started.
                    if (unit == null) {
                        final T_ThemeItemInfo info = this.detail.themeItem;
                        final T_DownloadUnit newUnit = new T_DownloadUnit(info);
                        DownloadUnitManager.add(newUnit);
                        newUnit.start();
                    }
                    else {
                        unit.resume();
                    }
                }
                // The controls are redrawn and the ring progress is reset to 0 on every path that
                // passed both checks, even when themeItem is null.
                this.detail.refreshDownloadState();
                if (this.detail.circleProgress != null) {
                    Theme_OnlineDetail.setProgressValue(this.detail.circleProgress, 0);
                }
                break;
            }
            // Same steps as buy_button, except bannerPosition is left unchanged for banner
            // launches.
            case R.id.buy_wrapper: {
                if (ThemeApplyUtil.checkFirstUseWindow(this.detail) && !"new".equals(this.detail.sortType) && !"dig".equals(this.detail.sortType)
                        && "hot".equals(this.detail.sortType)) {}
                if ("new".equals(this.detail.sortType) || "dig".equals(this.detail.sortType) || !"hot".equals(this.detail.sortType)) {}
                if (this.detail.dataKey != null && this.detail.dataKey.equals("frombanner")) {}
                ThemeApplyUtil.reserved();
                if (!Environment.getExternalStorageState().equals("mounted")) {
                    Toast.makeText(this.detail, this.detail.getString(R.string.t_market_download_sdcard), 2000).show();
                    break;
                }
                if (!ThemeApplyUtil.isNetworkAvailable(this.detail)) {
                    ThemeApplyUtil.showCenteredToast(this.detail.getString(R.string.t_market_net_set));
                    break;
                }
                FileUtils.ensureDirectory(StoragePaths.themesDir);
                DownloadUnitManager.getInstance();
                if (this.detail.themeItem != null) {
                    Logger.debug("nimei", "nimei=============" + DownloadPrefs.getTipFlag(this.detail));
                    if (DownloadPrefs.getTipFlag(this.detail) == 0) {
                        DownloadPrefs.setTipFlag(this.detail, 1);
                        Toast.makeText(this.detail, this.detail.getString(R.string.t_market_detail_down_dip), 0).show();
                    }
                    T_DownloadUnit unit = null;
                    final String themeId = this.detail.themeItem.getId();
                    if (themeId != null && themeId.length() != 0) {
                        unit = DownloadUnitManager.findByName(themeId);
                    }
                    if (unit == null) {
                        final T_ThemeItemInfo info = this.detail.themeItem;
                        final T_DownloadUnit newUnit = new T_DownloadUnit(info);
                        DownloadUnitManager.add(newUnit);
                        newUnit.start();
                    }
                    else {
                        unit.resume();
                    }
                }
                this.detail.refreshDownloadState();
                if (this.detail.circleProgress != null) {
                    Theme_OnlineDetail.setProgressValue(this.detail.circleProgress, 0);
                }
                break;
            }
            case R.id.duplicate_wrapper: {
                System.gc();
                final Intent intent6 = new Intent();
                intent6.setClass(this.detail, Local.class);
                this.detail.startActivity(intent6);
                break;
            }
            // Needs a network connection; without one it only shows a centered toast and opens
            // nothing.
            case R.id.wallpaper_cover_image: {
                if (!ThemeApplyUtil.isNetworkAvailable(this.detail)) {
                    ThemeApplyUtil.showCenteredToast(this.detail.getString(R.string.t_market_net_set));
                }
                else {
                    final Intent intent7 = new Intent(this.detail, ThemeWallpaper.class);
                    // The cover drawable goes into the cache as the current page without an
                    // isImageLoaded check, unlike the wallpaper cases; the "from" extra is "2"
                    // once the wallpaper has loaded and "3" otherwise.
                    PageStateCache.getInstance().setCurrentPage(this.detail.wallPaperView.getDrawable());
                    // The downloadUnit field is refreshed here; the download toggle and the
                    // cancel-confirm listeners read this same field.
                    this.detail.downloadUnit = this.detail.findDownloadUnit();
                    if (this.detail.wallPaperLoaded) {
                        intent7.putExtra("from", "2");
                    }
                    else {
                        intent7.putExtra("from", "3");
                    }
                    // Example: theme package "abc" gives the path thWallpaperDir + "abc@.jpg".
                    final String string = this.detail.themeItem.getThumbnail() + "@";
                    intent7.putExtra("path", StoragePaths.thWallpaperDir + string + ".jpg");
                    // The extra called name carries the author, not the theme's name.
                    intent7.putExtra("name", this.detail.themeItem.getAuthor());
                    intent7.putExtra("id", this.detail.themeItem.getId());
                    intent7.putExtra("type", this.detail.wallPaperType);
                    // url is sent only when at least one wallpaper info exists, and it is taken
                    // from the first; with none, the extra is absent.
                    if (this.detail.wallPaperInfos != null && this.detail.wallPaperInfos.size() > 0) {
                        intent7.putExtra("url", ((T_WallPaperInfo) this.detail.wallPaperInfos.get(0)).getUrl());
                    }
                    this.detail.startActivity(intent7);
                }
                break;
            }
            // Both apply controls call applyTheme with no checks of their own.
            case R.id.apply_button: {
                this.detail.applyTheme();
                break;
            }
            case R.id.apply_wrapper: {
                this.detail.applyTheme();
                break;
            }
        }
    }
}
