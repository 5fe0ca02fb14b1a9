/*
 * Reacts to the layout of a resolver row owned by this launcher. It hands the row's position, its
 * label and the always checkbox text to the overlay helper, then shows the overlay over that row
 * and the checkbox.
 */
package com.teltario.zenfone.launcher.zenui.resolver;

import android.view.View;
import android.view.ViewTreeObserver;

final class ResolverLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ResolverListAdapter adapter;
    private final View view;
    private final int position;

    ResolverLayoutListener(ResolverListAdapter adapter, View view, int position)
    {
        super();
        this.adapter = adapter;
        this.view = view;
        this.position = position;
    }

    public final void onGlobalLayout()
    {
        // Detaching first makes this a one-shot callback for a non-null view.
        if(view != null)
            view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        WindowManagerUtil windowManagerUtil = WindowManagerUtil.getInstance(adapter.activity.getApplicationContext());
        windowManagerUtil.setLabels(adapter.activity.cmlauncherPosition, ((TargetInfo)adapter.items.get(position)).label.toString(), adapter.activity.mAlwaysCheck.getText().toString());
        windowManagerUtil.showOverlay(view, adapter.activity.mAlwaysCheck,0);
    }
}
