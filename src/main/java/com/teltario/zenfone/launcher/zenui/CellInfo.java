/*
 * Holds one view's grid cell (x, y, which start at -1), its span and rank; toString prints the
 * view's class rather than the view.
 */
package com.teltario.zenfone.launcher.zenui;

import android.view.View;

final class CellInfo
{
  int spanX;
  int spanY;
  int rank;
  View view;
  int x = -1;
  int y = -1;

  public final String toString()
  {
    return new StringBuilder("Cell[view=").append(this.view == null ? "null" : (Object)this.view.getClass())
        .append(", x=").append(this.x).append(", y=").append(this.y).append("]").toString();
  }
}
