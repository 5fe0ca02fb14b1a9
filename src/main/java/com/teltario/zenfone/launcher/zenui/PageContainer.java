/*
 * Gives access to a page's child views: count them, fetch one by index, or remove them all.
 */
package com.teltario.zenfone.launcher.zenui;

import android.view.View;

abstract interface PageContainer
{
  public abstract View getChildOnPageAt(int paramInt);
  
  public abstract int getPageChildCount();
  
  public abstract void removeAllViewsOnPage();
}
