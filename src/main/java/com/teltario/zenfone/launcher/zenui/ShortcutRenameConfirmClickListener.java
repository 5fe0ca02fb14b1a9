/*
 * Confirm handler that applies the rename dialog's current text as the new name of the given
 * shortcut.
 */
package com.teltario.zenfone.launcher.zenui;

import android.view.View;

final class ShortcutRenameConfirmClickListener implements View.OnClickListener
{
  final Launcher launcher;
  private final ShortcutInfo shortcut;

  ShortcutRenameConfirmClickListener(Launcher launcher, ShortcutInfo shortcut)
  {
    this.launcher = launcher;
    this.shortcut = shortcut;
  }
  
  public final void onClick(View view)
  {
    launcher.changeShirtcutName(launcher.renameDialog.getText(), shortcut);
  }
}
