/*
 * Holds one chooser row: its ResolveInfo, title, optional subtitle and lazily loaded icon. For an
 * extra initial intent it also holds the intent that getIntentAt launches instead of the base
 * intent.
 */
package com.teltario.zenfone.launcher.zenui.resolver;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

final class ResolverItem {
  final ResolverActivity resolver;
  Intent intent;
  Drawable icon;
  ResolveInfo info;
  CharSequence label;
  CharSequence subtitle;
  boolean isLauncher;

  ResolverItem(ResolverActivity resolver, ResolveInfo info, CharSequence label, CharSequence subtitle, Intent intent) {
    super();
    this.resolver = resolver;
    this.info = info;
    this.label = label;
    this.subtitle = subtitle;
    this.intent = intent;

    // Any activity in the launcher's package counts here, while ResolverAdapter's launcherPosition
    // also requires the Launcher class.
    if("com.teltario.zenfone.launcher.zenui".equals(info.activityInfo.packageName)){
      this.isLauncher = true;
    } else {
      this.isLauncher = false;
    }
  }
}
