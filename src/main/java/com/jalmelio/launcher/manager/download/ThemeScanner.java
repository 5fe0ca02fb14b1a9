/*
 * Starts a theme scan as soon as it is constructed. The constructor snapshots the cached image and
 * theme files, creates three name lists, and runs a ThemeScanTask on a new thread that fills them
 * and the static themeFiles.
 */
package com.jalmelio.launcher.manager.download;

import android.content.Context;
import android.text.TextUtils;

import com.jalmelio.launcher.manager.theme.ThemeApplyUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class ThemeScanner
{


  public static List themeFiles;
  Context context;
  File[] legacyFiles;
  File[] themeDirFiles;
  List pendingNames;
  List failedNames;
  List readyNames;
  private Boolean started;
  private Runnable scanTask;

  static
  {
    themeFiles = new ArrayList();
  }

  public ThemeScanner(Context context, boolean flag)
  {
    legacyFiles = ThemeApplyUtil.getCachedImageFiles();
    themeDirFiles = ThemeApplyUtil.getCachedThemeFiles();
    pendingNames = new ArrayList();
    failedNames = new ArrayList();
    readyNames = new ArrayList();
    started = Boolean.valueOf(false);
    scanTask = new ThemeScanTask(this);
    // Assigned before the thread starts, so the task can read it.
    this.context = context;
    started = Boolean.valueOf(true);
    (new Thread(scanTask)).start();
  }

  /**
   * Drops everything from the last dot: "a.b.mx" gives "a.b" and ".mx" gives "". A name without a
   * dot, or a null or empty string, comes back unchanged.
   */
  public static String stripExtension(String s)
  {
    if(!TextUtils.isEmpty(s))
    {
      int i = s.lastIndexOf(".");
      if(i >= 0 && i < s.length())
        s = s.substring(0, i);
    }
    return s;
  }

}
