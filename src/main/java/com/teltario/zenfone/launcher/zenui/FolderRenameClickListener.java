/*
 * Confirm handler that applies the rename dialog's current text as the new name of the given
 * folder.
 */
package com.teltario.zenfone.launcher.zenui;

import android.view.View;

final class FolderRenameClickListener implements View.OnClickListener
{
  final Launcher launcher;
  private final FolderInfo folder;
  
  FolderRenameClickListener(Launcher launcher, FolderInfo folder)
  {
    this.launcher = launcher;
    this.folder = folder;
  }
  
  @Override
  public final void onClick(View view)
  {
    this.launcher.changeFolderName(this.launcher.renameDialog.getText(), this.folder);
  }
}
