/*
 * Supplies URIs for the allapplications table of the settings provider. One fixed URI has
 * notify=true; per-row URIs append the id, so 42 gives .../allapplications/42?notify=false.
 */
package com.teltario.zenfone.launcher.zenui;

import android.net.Uri;

final class AllAppsContract
  implements ContentContract
{
  static final Uri allAppsNotifyUri = Uri.parse("content://com.teltario.zenfone.launcher.zenui.settings/allapplications?notify=true");
  
  static Uri getAllAppsUri(long paramLong, boolean paramBoolean)
  {
    return Uri.parse("content://com.teltario.zenfone.launcher.zenui.settings/allapplications/" + paramLong + "?notify=false");
  }
}
