/*
 * When the rename dialog appears, marks the launcher as waiting for a result. It then focuses the
 * text field and asks the input method manager to show the soft keyboard for that field.
 */
package com.teltario.zenfone.launcher.zenui;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

final class FolderRenameShowListener
  implements DialogInterface.OnShowListener
{
  final FolderRenameDialog renameDialog;
  
  FolderRenameShowListener(FolderRenameDialog paramFolderRenameDialog)
  {
    this.renameDialog = paramFolderRenameDialog;
  }
  
  public final void onShow(DialogInterface paramDialogInterface)
  {
    this.renameDialog.launcher.mWaitingForResult = true;
    this.renameDialog.input.requestFocus();
    ((InputMethodManager)this.renameDialog.launcher.getSystemService("input_method")).showSoftInput(this.renameDialog.input, 0);
  }
}
