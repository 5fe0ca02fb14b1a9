/*
 * Sets up the online theme detail screen. It takes the theme item from PageStateCache, reads the
 * launch extras and creates the image loader. It then builds either the full detail views or an
 * unavailable page with just a back button. Results go straight into the detail activity's fields,
 * such as themeItem, sortType, dataKey and savedState, which the click listeners read later; the
 * activity is registered with ActivityStack at the end.
 */
package com.jalmelio.launcher.manager.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalmelio.Imageloader.ImageCacheParams;
import com.jalmelio.Imageloader.ImageLoader;
import com.jalmelio.launcher.manager.beans.T_ThemeItemInfo;
import com.jalmelio.launcher.manager.cache.PageStateCache;
import com.jalmelio.launcher.manager.theme.ThemeApplyUtil;
import com.jalmelio.launcher.manager.download.ActivityStack;

final class ThemeDetailLoader implements Runnable
{
    final Theme_OnlineDetail detail;
    
    ThemeDetailLoader(final Theme_OnlineDetail detail) {
        this.detail = detail;
    }
    
    @Override
    public final void run() {
        try {
            // The cache's current page must hold a T_ThemeItemInfo. Any other type, or an
            // exception from the cache, returns at once, before the image loader, the views or the
            // ActivityStack registration are set up.
            this.detail.themeItem = (T_ThemeItemInfo)PageStateCache.getInstance().getCurrentPage();
        }
        catch (ClassCastException ex) {
            return;
        }
        catch (Exception ex) {
            return;
        }
        Theme_OnlineDetail.markWallPaperShown(this.detail, true);
        this.detail.savedState = this.detail.getIntent().getExtras();
        final ImageCacheParams imageCacheParams = new ImageCacheParams();
        // 0.125 lets the image loader's memory cache take one eighth of its allowed memory.
        imageCacheParams.setMemoryCacheFraction(0.125f);
        this.detail.imageLoader = new ImageLoader(this.detail);
        this.detail.imageLoader.setCacheParams(imageCacheParams);
        try {
            ThemeApplyUtil.checkFirstUseWindow(this.detail);
            this.detail.sortType = this.detail.savedState.getString("from");
            this.detail.dataKey = this.detail.savedState.getString("frombanner");
            Theme_OnlineDetail.checkSortType(this.detail);
            this.detail.fromTag = this.detail.savedState.getString("umengtongjitagother");
            // A null item, for example when the cache held nothing, shows the unavailable layout,
            // with only the back button wired to the detail click listener.
            if (this.detail.themeItem == null) {
                this.detail.setContentView(R.layout.theme_detail_unavailable);
                ((TextView)this.detail.findViewById(R.id.theme_fetch_loading)).setText(R.string.t_market_theme_listgird_loadthemeerr);
                final TextView textView = (TextView)this.detail.findViewById(R.id.themetab_manage_title);
                ((Button)this.detail.findViewById(R.id.back_button)).setOnClickListener(this.detail.detailClickListener);
                textView.setText(R.string.t_market_theme_detail_title);
            }
            else {
                Theme_OnlineDetail.initViews(this.detail);
                Theme_OnlineDetail.loadThemeDetailAsync(this.detail);
                this.detail.loadDetail();
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        // The bottom bar is hidden whichever layout was chosen.
        this.detail.bottomLayout.setVisibility(View.GONE);
        ThemeApplyUtil.logMemoryInfo(this.detail, "jalmelio", "theme_onlinedetail");
        ActivityStack.getInstance().register("themeonlinedetail", this.detail);
    }
}
