/*
 * Supplies URIs for the favorites table of the settings provider. Two fixed table URIs cover
 * notify=true and notify=false. Per-row URIs append the id, so 7 gives
 * .../favorites/7?notify=false.
 */
package com.teltario.zenfone.launcher.zenui;

import android.net.Uri;

public final class FavoritesContract
  implements ContentContract
{
  static final Uri favoritesNotifyUri;
  static final Uri favoritesSilentUri;
  
  static
  {
    favoritesNotifyUri = Uri.parse("content://com.teltario.zenfone.launcher.zenui.settings/favorites?notify=true");
    favoritesSilentUri = Uri.parse("content://com.teltario.zenfone.launcher.zenui.settings/favorites?notify=false");
  }
  
  static Uri getFavoriteUri(long paramLong, boolean paramBoolean)
  {
    return Uri.parse("content://com.teltario.zenfone.launcher.zenui.settings/favorites/" + paramLong + "?notify=false");
  }
}
