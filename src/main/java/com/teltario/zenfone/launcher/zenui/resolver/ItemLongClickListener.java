/*
 * Opens the app details for the long-pressed chooser row, mapping the list position to its
 * ResolveInfo through the adapter.
 */
package com.teltario.zenfone.launcher.zenui.resolver;

import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.AdapterView;

final class ItemLongClickListener implements android.widget.AdapterView.OnItemLongClickListener {
    final ResolverActivity resolver;

    ItemLongClickListener(ResolverActivity resolver) {
      super();
      this.resolver = resolver;
    }

    public final boolean onItemLongClick(AdapterView adapterView, View view, int position, long id) {
      ResolveInfo resolveInfo;
      resolveInfo = resolver.mAdapter.getResolveInfo(position);
      this.resolver.showAppDetails(resolveInfo);
      // Returning true marks the long press as handled.
      return true;
    }
}
