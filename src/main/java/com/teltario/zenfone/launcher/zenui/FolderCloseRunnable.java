/*
 * Runnable that asks the folder's launcher to close the open folder each time it runs.
 */
package com.teltario.zenfone.launcher.zenui;

final class FolderCloseRunnable implements Runnable
{
  final Folder folder;
  
  FolderCloseRunnable(Folder folder)
  {
    this.folder = folder;
  }
  
  public final void run()
  {
    folder.launcher.closeFolder();
  }
}
