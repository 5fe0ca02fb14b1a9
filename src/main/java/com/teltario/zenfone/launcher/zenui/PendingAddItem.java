/*
 * Plain holder for an item waiting to be added: its type, intent, container, screen and cell
 * coordinates.
 */
package com.teltario.zenfone.launcher.zenui;

import android.content.Intent;

final class PendingAddItem
{
  int type;
  Intent intent;
  long container;
  int screen;
  int cellX;
  int cellY;
  
  private PendingAddItem() {}
  
  PendingAddItem(byte paramByte)
  {
    this();
  }
}
