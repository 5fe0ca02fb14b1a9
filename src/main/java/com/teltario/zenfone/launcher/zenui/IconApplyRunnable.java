/*
 * Once a drawer icon's bitmap has loaded, run() puts it on the PagedViewIcon, but only if the
 * icon's tag is still the same AppInfo object, so a view rebound to another app keeps its own
 * icon. It logs before and after the change.
 */
package com.teltario.zenfone.launcher.zenui;

import android.graphics.Bitmap;

import com.teltario.zenfone.launcher.zenui.main.common.Logger;

/**
 * 图标加载完成后, 若view仍对应同一个应用, 就把图标应用到view上
 */
final class IconApplyRunnable implements Runnable {

    /**
     * 要加载图标的分页控件
     */
    final AppsCustomizePagedView view;

    /**
     * 图标所属的应用信息对象
     */
    private final AppInfo info;

    /**
     * 要应用图标的view
     */
    private final PagedViewIcon icon;

    /**
     * 图标解析后的bitmap对象
     */
    private final Bitmap bitmap;

    IconApplyRunnable(AppsCustomizePagedView view, AppInfo applicationInfo,PagedViewIcon v,Bitmap bitmap) {
        this.view = view;
        this.info = applicationInfo;
        this.icon = v;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        Logger.log("", "AsyncLoadTask load icon onReady");
        // This compares by identity, not equals: the tag must be the very AppInfo this task was
        // created with. If the view was rebound in the meantime, the bitmap is dropped.
        if (info == icon.getTag()){
            Logger.log("", "AsyncLoadTask load icon onPostExecute00 : applicationInfo title = " + info.title);
            icon.applyIcon(this.info,this.bitmap,false);
            Logger.log("", "AsyncLoadTask load icon onPostExecute11 : applicationInfo title = " + info.title);
        }
    }
}
