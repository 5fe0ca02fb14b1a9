/*
 * Deferred call that passes one shortcut to the folder icon's saveItem when it runs.
 */
package com.teltario.zenfone.launcher.zenui;

final class FolderIconBindRunnable
  implements Runnable
{
  private final ShortcutInfo item;
  final FolderIcon icon;

  FolderIconBindRunnable(FolderIcon icon, ShortcutInfo item)
  {
    this.icon = icon;
    this.item = item;
  }

  public final void run()
  {
    icon.saveItem(item);
  }
}
