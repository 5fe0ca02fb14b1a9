/*
 * Sets nameFocused before name editing starts; FolderOpenClickListener checks that flag and
 * ignores its clicks while it is set.
 */
package com.teltario.zenfone.launcher.zenui;

import android.view.View;

final class FolderDismissClickListener implements View.OnClickListener
{
  final Folder folder;
  
  FolderDismissClickListener(Folder folder)
  {
    this.folder = folder;
  }
  
  public final void onClick(View view)
  {
    folder.nameFocused = true;
    folder.startEditingFolderName();
  }
}
