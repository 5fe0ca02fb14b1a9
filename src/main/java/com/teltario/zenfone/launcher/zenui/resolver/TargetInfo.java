/*
 * Row model for the chooser. Label, optional sub label and optional own intent come from the
 * adapter. The icon starts null and is filled on first bind. isSelf is fixed at construction from
 * the activity's package name.
 */
package com.teltario.zenfone.launcher.zenui.resolver;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

final class TargetInfo {
    CharSequence label;
    CharSequence subLabel;
    Intent intent;
    Drawable icon;
    ResolveInfo resolveInfo;
    // True when the target belongs to this launcher's own package
    boolean isSelf;
    final ResolverListActivity activity;

    TargetInfo(ResolverListActivity activity, ResolveInfo resolveInfo, CharSequence label, CharSequence subLabel, Intent intent) {
        super();
        this.activity = activity;
        this.resolveInfo = resolveInfo;
        this.label = label;
        this.subLabel = subLabel;
        this.intent = intent;
        if ("com.teltario.zenfone.launcher.zenui".equals(resolveInfo.activityInfo.packageName)) {
            isSelf = true;
        }
    }
}
