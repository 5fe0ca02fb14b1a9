/*
 * Callback with no arguments, run when the page changes.
 */
package com.teltario.zenfone.launcher.zenui;

abstract interface PageCallback
{
  public abstract void onPageChanged();
}
