package com.teltario.zenfone.launcher.zenui.resolver;

import android.os.AsyncTask;

final class IconLoadTask extends AsyncTask {
    final ResolverActivity resolver;

    IconLoadTask(ResolverActivity resolver) {
      super();
      this.resolver = resolver;
    }

    /**
     * Loads a row's icon on a background thread, then has the adapter rebind its rows so the new
     * icon is drawn.
     */
    protected final Object doInBackground(Object ... in) {
      // This cast works only because ResolverAdapter.getView passes an explicit ResolverItem[],
      // with one item per task.
      ResolverItem resolverItems = ((ResolverItem[])in)[0];
      // Skips the load when the icon has already been filled in.
      if(resolverItems.icon == null) {
        resolverItems.icon = this.resolver.loadIconForResolveInfo(resolverItems.info);
      }

      return resolverItems;
    }

    protected final void onPostExecute(Object object) {
      this.resolver.mAdapter.notifyDataSetChanged();
    }
  }
