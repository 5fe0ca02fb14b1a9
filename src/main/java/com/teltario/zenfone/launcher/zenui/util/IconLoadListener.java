/*
 * Callback that IconLoadTask invokes on its pool thread once an app's icon bitmap has been
 * fetched.
 */
package com.teltario.zenfone.launcher.zenui.util;

import android.graphics.Bitmap;

import com.teltario.zenfone.launcher.zenui.AppInfo;
import com.teltario.zenfone.launcher.zenui.PagedViewIcon;

public interface IconLoadListener
{
  public  void onIconLoaded(AppInfo appInfo, Bitmap icon, PagedViewIcon iconView);
}
