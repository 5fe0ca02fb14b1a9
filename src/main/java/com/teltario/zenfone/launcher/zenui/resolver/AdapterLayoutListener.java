/*
 * Shows the hint overlay for one chooser row after that row has been laid out, so the row's
 * on-screen position and size are final when WindowManagerUtil measures it. The row view, its
 * adapter position and the adapter's activity supply the overlay's anchor and labels.
 */
package com.teltario.zenfone.launcher.zenui.resolver;

import android.view.View;
import android.view.ViewTreeObserver;

import com.teltario.zenfone.launcher.zenui.LauncherApplication;

final class AdapterLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

  final ResolverAdapter adapter;
  private final View view;
  private final int position;

  AdapterLayoutListener(ResolverAdapter adapter, View view, int position) {
    this.adapter = adapter;
    this.view = view;
    this.position = position;
  }

  public final void onGlobalLayout() {
    if (this.view != null) {
      // Unregisters first, so the overlay is built once for each registration and not on every
      // later layout pass.
      this.view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    int sdkVersion = android.os.Build.VERSION.SDK_INT;

    WindowManagerUtil instance = WindowManagerUtil.getInstance(this.adapter.resolver.getApplicationContext());
    if(LauncherApplication.isMeiZu){
      instance.showCompactOverlay();
    } else {
      instance.setLabels(
              this.adapter.resolver.cmlauncherPosition,
              ((ResolverItem) this.adapter.items.get(this.position)).label.toString(),
              this.adapter.resolver.mAlwaysButton.getText().toString());
      // Mode 1 anchors the hint on this row and points it at the Always button.
      instance.showOverlay(this.view, this.adapter.resolver.mAlwaysButton, 1);
    }
  }

}
