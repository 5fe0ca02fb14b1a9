/*
 * Builds the launcher's add dialog and tracks its lifecycle. createDialog wraps a
 * FolderItemAdapter in a ConfirmDialog2 and attaches an AddDialogItemClickListener for row taps.
 * It then registers this object for show, cancel and dismiss. Showing the dialog sets the
 * launcher's mWaitingForResult. Cancelling or dismissing it clears that flag and runs
 * dismissAddDialog.
 */
package com.teltario.zenfone.launcher.zenui;

import android.app.Dialog;
import android.content.DialogInterface;

import com.teltario.zenfone.launcher.zenui.main.common.ConfirmDialog2;
import com.teltario.zenfone.launcher.zenui.main.common.DensityUtils;

final class AddDialogListener
  implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener, DialogInterface.OnDismissListener, DialogInterface.OnShowListener
{
  private FolderItemAdapter dialogBuilder;
  final Launcher launcher;
  
  private AddDialogListener(Launcher paramLauncher)
  {
    this.launcher = paramLauncher;
  }
  
  /**
   * The byte argument is ignored; this constructor only forwards to the private one.
   */
  AddDialogListener(Launcher paramLauncher, byte paramByte)
  {
    this(paramLauncher);
  }
  
  /**
   * Clears the static show flag first, then dismisses dialog id 1. Any exception from
   * dismissDialog is swallowed, so the repeated call from onDismiss after an item tap is harmless.
   */
  final void dismissAddDialog()
  {
    try
    {
      Launcher.isShowAddDialogState = false;
      this.launcher.dismissDialog(1);
      return;
    }
    catch (Exception localException) {}
  }
  
  final Dialog createDialog()
  {
    dialogBuilder = new FolderItemAdapter(launcher);
    ConfirmDialog2 localConfirmDialog2 = new ConfirmDialog2(this.launcher).build();
    DensityUtils.setupDialog(this.launcher, localConfirmDialog2, android.support.v7.appcompat.R.color.abc_secondary_text_material_light, dialogBuilder, new AddDialogItemClickListener(this));
    localConfirmDialog2.setOnCancelListener(this);
    localConfirmDialog2.setOnDismissListener(this);
    localConfirmDialog2.setOnShowListener(this);
    return localConfirmDialog2;
  }
  
  public final void onCancel(DialogInterface paramDialogInterface)
  {
    this.launcher.mWaitingForResult = false;
    dismissAddDialog();
  }
  
  public final void onClick(DialogInterface paramDialogInterface, int paramInt) {}
  
  public final void onDismiss(DialogInterface paramDialogInterface)
  {
    this.launcher.mWaitingForResult = false;
    dismissAddDialog();
  }
  
  public final void onShow(DialogInterface paramDialogInterface)
  {
    this.launcher.mWaitingForResult = true;
  }
}
