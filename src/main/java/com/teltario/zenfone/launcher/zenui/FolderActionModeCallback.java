/*
 * Refuses every action mode: onCreateActionMode returns false, which aborts the mode before it
 * starts, and the other callbacks do nothing or report the event unhandled.
 */
package com.teltario.zenfone.launcher.zenui;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

final class FolderActionModeCallback
  implements ActionMode.Callback
{
  final Folder folder;
  
  FolderActionModeCallback(Folder folder)
  {
    this.folder = folder;
  }
  
  public final boolean onActionItemClicked(ActionMode mode, MenuItem item)
  {
    return false;
  }
  
  public final boolean onCreateActionMode(ActionMode mode, Menu menu)
  {
    return false;
  }
  
  public final void onDestroyActionMode(ActionMode mode)
  {
  }
  
  public final boolean onPrepareActionMode(ActionMode mode, Menu menu)
  {
    return false;
  }
}
