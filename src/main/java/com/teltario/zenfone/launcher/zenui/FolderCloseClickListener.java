/*
 * Click handler that closes the open folder, doing the same as FolderBackClickListener and
 * FolderCloseRunnable.
 */
package com.teltario.zenfone.launcher.zenui;

import android.view.View;

final class FolderCloseClickListener implements View.OnClickListener
{
  final Folder folder;
  
  FolderCloseClickListener(Folder folder)
  {
    this.folder = folder;
  }
  
  public final void onClick(View view)
  {
    folder.launcher.closeFolder();
  }
}
