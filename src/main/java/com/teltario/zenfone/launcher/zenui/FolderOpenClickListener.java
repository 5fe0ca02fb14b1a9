/*
 * Once applications are loaded and name editing is off, closes the folder and shows the add-apps
 * dialog. Setting nameFocused first makes later clicks no-ops.
 */
package com.teltario.zenfone.launcher.zenui;

import android.view.View;

final class FolderOpenClickListener implements View.OnClickListener
{
  final Folder folder;
  
  FolderOpenClickListener(Folder folder)
  {
    this.folder = folder;
  }
  
  public final void onClick(View view)
  {
    if (folder.launcher.hasLoadedApplications() && !folder.nameFocused)
    {
      folder.nameFocused = true;
      folder.launcher.closeFolder();
      Folder.showAddAppsDialog(folder);
    }
  }
}
