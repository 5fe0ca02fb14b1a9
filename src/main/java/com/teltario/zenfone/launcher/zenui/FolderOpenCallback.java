/*
 * Page-change callback that shifts the folder's items from originalCell to dropCell each time the
 * page changes.
 */
package com.teltario.zenfone.launcher.zenui;

final class FolderOpenCallback
  implements PageCallback
{
  final Folder folder;
  
  FolderOpenCallback(Folder folder)
  {
    this.folder = folder;
  }
  
  public final void onPageChanged()
  {
    Folder.shiftItems(folder, folder.originalCell, folder.dropCell);
  }
}
