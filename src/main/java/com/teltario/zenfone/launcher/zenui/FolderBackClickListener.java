/*
 * Click handler that closes the launcher's open folder through the folder's launcher reference.
 */
package com.teltario.zenfone.launcher.zenui;

import android.view.View;

final class FolderBackClickListener implements View.OnClickListener
{
  final Folder folder;
  
  FolderBackClickListener(Folder folder)
  {
    this.folder = folder;
  }
  
  public final void onClick(View view)
  {
    folder.launcher.closeFolder();
  }
}
